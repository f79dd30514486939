/*
 * Contract between a map view and its presenter: attaching the view, reporting floorplan loads,
 * geozone clicks and shape clicks.
 */
package com.syrivel.domain.map.presenter;

import com.syrivel.domain.map.view.MapView;

public interface MapViewPresenter {
	void setView(MapView mapView);

	void onFloorplanLoaded(String floorplanID);

	void onGeozoneClicked(String boothForeignID);

	boolean onShapeClicked(float clickedPointX, float clickedPointY);
}
