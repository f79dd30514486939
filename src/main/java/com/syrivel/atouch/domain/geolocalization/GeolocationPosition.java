/*
 * Describes a user position by coordinates, floor plan and accuracy, and hands it to caller
 * strategies that focus a rectangle or rotate by a bearing, or handle its absence.
 */
package com.syrivel.atouch.domain.geolocalization;

import com.syrivel.domain.map.utils.Rect;

public interface GeolocationPosition {

	float getX();

	float getY();
	
	String getFloorplan();

	float getAccuracy();

	void focus(FocusStrategy focusStrategy);
	
	void applyBearing(BearingStrategy bearingStrategy);
	
	public interface FocusStrategy {
		
		void focus(Rect rectangle);
		
	}
	
	public interface BearingStrategy {

		void rotate(float bearingValue);
		
		void noBearingAvailable();

	}
	
}
