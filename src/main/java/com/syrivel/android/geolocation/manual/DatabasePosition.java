/*
 * A fixed map position given by x, y and a floorplan name. It reports zero accuracy and no
 * bearing. Focusing hands the strategy a rectangle reaching 100 units either side of x.
 */
package com.syrivel.android.geolocation.manual;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.domain.map.utils.Rect;

class DatabasePosition implements GeolocationPosition {
	private final float x;
	private final float y;
	private final String floorplanName;

	DatabasePosition(final float x, final float y, final String floorplanName) {
		this.x = x;
		this.y = y;
		this.floorplanName = floorplanName;
	}

	@Override
	public float getX() {
		return this.x;
	}

	@Override
	public float getY() {
		return this.y;
	}

	@Override
	public float getAccuracy() {
		// Zero accuracy is returned for every position of this type.
		return 0;
	}

	@Override
	public String getFloorplan() {
		return this.floorplanName;
	}

	@Override
	public void focus(final GeolocationPosition.FocusStrategy strategy) {
		// The horizontal edges are x minus 100 and x plus 100. For example, x = 250 gives 150 and
		// 350.
		strategy.focus(new Rect(this.x - 100f, this.y + 100f, this.x + 100f, this.y + 100f));
	}

	@Override
	public void applyBearing(final GeolocationPosition.BearingStrategy strategy) {
		strategy.noBearingAvailable();
	}
}
