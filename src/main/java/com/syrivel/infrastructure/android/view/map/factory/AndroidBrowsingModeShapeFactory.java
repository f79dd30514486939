/*
 * Builds the drawable shapes used while browsing the map: a way-finding path, the user's
 * geolocated position and a searched location, each bound to the shared ShapeFactory and the
 * current GLMapView. The map view is not a constructor argument; it arrives later through
 * setMapView. Until then, only the way-finding method falls back to a NullShape.
 */
package com.syrivel.infrastructure.android.view.map.factory;

import com.syrivel.android.R;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.factory.BrowsingModeShapeFactory;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.shape.Shape;
import com.syrivel.infrastructure.android.view.map.GLMapView;
import com.syrivel.infrastructure.android.view.map.shape.NullShape;
import com.syrivel.infrastructure.android.view.map.shape.SimpleLocationShape;
import com.syrivel.infrastructure.android.view.map.shape.UserLocationShape;
import com.syrivel.infrastructure.android.view.map.shape.WayFindingShape;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;

public class AndroidBrowsingModeShapeFactory implements BrowsingModeShapeFactory {

    private ShapeFactory shapeFactory;
    /**
     * Null from construction until setMapView is called; the other create methods read it at call
     * time, so they pick up a view set later.
     */
    private GLMapView mapView;
    private int pathColor;

    public AndroidBrowsingModeShapeFactory(ShapeFactory shapeFactory, int pathColor){
        this.shapeFactory = shapeFactory;
        this.pathColor = pathColor;
    }

    @Override
    public Shape createWayFindingShape(Iterable<FloorplanPath> paths) {
        // A missing map view yields an empty NullShape rather than a WayFindingShape, so a caller
        // can still request a path before setMapView.
        return mapView == null ? createNullShape() : new WayFindingShape(mapView, shapeFactory, paths, pathColor);
    }

    @Override
    public Shape createUserLocationShape(GeolocationPosition coordinates) {
        // Unlike the way-finding method, this passes mapView even when it is still null, and it
        // reads coordinates.getAccuracy(), so coordinates must be non-null; the two drawables are
        // handed over together for UserLocationShape to choose between.
        return new UserLocationShape(mapView, shapeFactory, MapPosition.newPosition(coordinates),
                coordinates,
                coordinates.getAccuracy(), R.drawable.geo_i_am_here_arrow, R.drawable.geo_i_am_here_no_arrow);
    }

    @Override
    public Shape createSearchLocationShape(MapPosition position) {
        // Also passes mapView unchecked; the searched position is drawn with a single fixed
        // drawable.
        return new SimpleLocationShape(mapView, shapeFactory, position, R.drawable.nav_here_m);
    }

    public void setMapView(GLMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public Shape createNullShape() {
        return new NullShape();
    }

}
