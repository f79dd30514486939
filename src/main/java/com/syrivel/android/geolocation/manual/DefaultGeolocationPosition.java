/*
 * Adapts a MapPosition to GeolocationPosition, reading x, y and floorplan name from it on each
 * call. Accuracy is always 0 and bearing is always reported as unavailable. Focusing builds a
 * rectangle around the position from two 100-unit offsets.
 */
package com.syrivel.android.geolocation.manual;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.utils.Rect;

class DefaultGeolocationPosition implements GeolocationPosition {
	private MapPosition position;

	DefaultGeolocationPosition(final MapPosition position) {
		this.position = position;
	}

	@Override
	public float getX() {
		return position.getX();
	}

	@Override
	public float getY() {
		return position.getY();
	}

	@Override
	public float getAccuracy() {
		// The position comes from a map lookup, not a sensor, and reports zero accuracy.
		return 0;
	}

	@Override
	public String getFloorplan() {
		return position.getFloorplanName();
	}

	@Override
	public void focus(final GeolocationPosition.FocusStrategy focusStrategy) {
		final float verticalFocus = 100f;
		final float horizontalFocus = 100f;
		float x = position.getX();
		float y = position.getY();
		// verticalFocus offsets x in both directions, so x = 40 gives left and right edges of -60
		// and 140. horizontalFocus is added to y for both remaining edges.
		Rect rectangle = new Rect(x - verticalFocus, y + horizontalFocus, x + verticalFocus, y + horizontalFocus);
		focusStrategy.focus(rectangle);
	}

	@Override
	public void applyBearing(final GeolocationPosition.BearingStrategy strategy) {
		strategy.noBearingAvailable();
	}
}
