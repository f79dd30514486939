/*
 * Builds every shape drawn in route mode: path segments coloured from resources, route and
 * destination composites, next-stop, hall and booth icons, and user-position markers. All image
 * and path shapes share one ShapeFactory and the GLMapView given through setMapView. The composite
 * RouteShape and RouteDestinationShape receive this factory itself, so they can call back into it
 * for their parts. Each createRouteShape overload hands over an anonymous strategy that decides
 * the user marker and whether a booth shows the current position.
 */
package com.syrivel.infrastructure.android.view.map.factory;

import android.content.res.Resources;

import com.syrivel.android.R;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.factory.RouteShapeFactory;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.shape.Shape;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.GLMapView;
import com.syrivel.infrastructure.android.view.map.shape.BoothOverlayIconShape;
import com.syrivel.infrastructure.android.view.map.shape.NullShape;
import com.syrivel.infrastructure.android.view.map.shape.RouteDestinationShape;
import com.syrivel.infrastructure.android.view.map.shape.RoutePathShape;
import com.syrivel.infrastructure.android.view.map.shape.RouteShape;
import com.syrivel.infrastructure.android.view.map.shape.SimpleImageShape;
import com.syrivel.infrastructure.android.view.map.shape.UserLocationShape;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;

import java.util.Arrays;
import java.util.List;

public class AndroidRouteShapeFactory implements RouteShapeFactory {

    /**
     * Null until setMapView; nothing here checks it, so shapes created before that call get a null
     * view.
     */
    private GLMapView mapView;
    private List<VisitableBooth> routeBooths;
    private ShapeFactory shapeFactory;

    /**
     * Used only to look up the path colours, once on every call.
     */
    private Resources resources;

    public AndroidRouteShapeFactory(ShapeFactory shapeFactory, Resources resources) {
        this.shapeFactory = shapeFactory;
        this.resources = resources;
    }

    @Override
    public Shape createVisitedPathShape(final List<FloorplanPath> visited) {
        // Visited and not-visited paths share the 3.5f width and false flag and differ only in
        // colour.
        return new RoutePathShape(shapeFactory, visited, resources.getColor(R.color.map_route_visited_path_color), mapView, 3.5f, false);
    }

    @Override
    public Shape createNotVisitedPathShape(final List<FloorplanPath> notVisited) {
        return new RoutePathShape(shapeFactory, notVisited,
                resources.getColor(R.color.map_route_not_visited_path_color), mapView, 3.5f, false);
    }

    @Override
    public Shape createLocationToNextBoothPathShape(final FloorplanPath current) {
        // The single path is wrapped in a one-element list to fit RoutePathShape; it is drawn
        // wider at 5.5f and is the only path built with the flag set to true.
        return new RoutePathShape(shapeFactory, Arrays.asList(current), resources.getColor(R.color.map_route_not_visited_path_color),
                mapView, 5.5f, true);
    }

    @Override
    public Shape createRouteShape(List<FloorplanPath> visiblePath, List<VisitableBooth> allVisibleBoothIntoRoute, final VisitableBooth currentUserLocationBooth, final VisitableBooth nextBooth) {
        // Passing this lets RouteShape build its icons through this factory, while the strategy
        // closes over the two booths.
        return new RouteShape(visiblePath, allVisibleBoothIntoRoute, nextBooth, this, new RouteShape.RouteShapeDrawerStrategy() {
            @Override
            public Shape createUserPositionShape(PointF expectedPosition) {
                // currentUserLocationBooth must be non-null here because isVisited() is called on
                // it directly; a visited booth gives the visited marker and an unvisited one the
                // unvisited marker.
                return currentUserLocationBooth.isVisited() ? createUserLocationVisitedPoint(expectedPosition)
                        : createUserLocationNotVisitedPoint(expectedPosition);
            }

            @Override
            public boolean overlayCurrentPosition(VisitableBooth booth) {
                // A null current booth never matches, so no booth then overlays the position;
                // otherwise equals decides the match.
                return currentUserLocationBooth != null && currentUserLocationBooth.equals(booth);
            }
        });
    }

    @Override
    public Shape createDestinationRouteShape(List<FloorplanPath> visiblePath, List<VisitableBooth> allVisibleBoothIntoRoute, VisitableBooth currentUserLocation) {
        // No strategy is given here; the destination shape gets the current booth and this factory
        // directly.
        return new RouteDestinationShape(visiblePath, allVisibleBoothIntoRoute, currentUserLocation, this);
    }
    @Override
    public Shape createUnvisitedNextStopIcon(PointF location) {
        return new SimpleImageShape(mapView, shapeFactory, R.drawable.nav_next_stop_unvisited, location);
    }

    @Override
    public Shape createVisitedNextStopIcon(PointF location) {
        return new SimpleImageShape(mapView, shapeFactory, R.drawable.nav_next_stop_visited, location);
    }

    @Override
    public Shape createRouteShape(List<FloorplanPath> visiblePath, List<VisitableBooth> booths, MapPosition currentPosition, final VisitableBooth nextBooth) {
        // This overload's strategy always uses the visited marker and never overlays the position
        // on any booth.
        return new RouteShape(visiblePath, booths, nextBooth, this, new RouteShape.RouteShapeDrawerStrategy() {
            @Override
            public Shape createUserPositionShape(PointF expectedPosition) {
                // The outer-class qualifier makes clear that the factory's method is called from
                // inside the anonymous strategy.
                return AndroidRouteShapeFactory.this.createUserLocationVisitedPoint(expectedPosition);
            }

            @Override
            public boolean overlayCurrentPosition(VisitableBooth booth) {
                return false;
            }
        });
    }

    @Override
    public Shape createNextHallShape(PointF location) {
        return new SimpleImageShape(mapView, shapeFactory, R.drawable.nav_steps_next_hall, location);
    }

    @Override
    public Shape createVisitedBoothIcon(String boothForeignID) {
        // Booth icons are placed by the booth's foreign ID rather than by a point; visited and
        // not-visited differ only in drawable.
        return new BoothOverlayIconShape(mapView, shapeFactory, boothForeignID, R.drawable.nav_visited);
    }

    @Override
    public Shape createNotVisitedBoothIcon(String boothForeignID) {
        return new BoothOverlayIconShape(mapView, shapeFactory, boothForeignID, R.drawable.nav_to_visit);
    }

    @Override
    public Shape createPreviousHallShape(PointF location) {
        return new SimpleImageShape(mapView, shapeFactory, R.drawable.nav_steps_previous_hall, location);
    }

    @Override
    public Shape createUserLocationVisitedPoint(PointF location) {
        return new SimpleImageShape(mapView, shapeFactory, R.drawable.nav_i_am_here_visited, location);
    }

    @Override
    public Shape createUserLocationNotVisitedPoint(PointF location) {
        return new SimpleImageShape(mapView, shapeFactory, R.drawable.nav_i_am_here_unvisited, location);
    }

    @Override
    public Shape createUserLocationShape(GeolocationPosition coordinates) {
        // Same construction as the browsing factory's user location shape; coordinates must be
        // non-null for getAccuracy().
        return new UserLocationShape(mapView, shapeFactory, MapPosition.newPosition(coordinates),
                coordinates,
                coordinates.getAccuracy(), R.drawable.geo_i_am_here_arrow, R.drawable.geo_i_am_here_no_arrow);
    }

    @Override
    public Shape createNullShape() {
        return new NullShape();
    }

    /**
     * Must run before shape creation for the shapes to receive a view; shapes already built keep
     * the earlier value.
     */
    public void setMapView(GLMapView mapView) {
        this.mapView = mapView;
    }
}
