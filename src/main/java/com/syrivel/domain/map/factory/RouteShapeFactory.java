/*
 * Declares, on top of NullShapeFactory, every shape route mode draws: visited, not-visited and
 * current path shapes, whole-route and destination shapes, next-stop and hall-change icons, booth
 * icons, and user location points and shape. Icons and points are placed by PointF map positions,
 * while booths are named by foreign id strings.
 */
package com.syrivel.domain.map.factory;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.shape.Shape;
import com.syrivel.domain.map.utils.PointF;

import java.util.List;

/**
 * Creates the shapes drawn in route (smart route) mode.
 */
public interface RouteShapeFactory extends NullShapeFactory {

    Shape createVisitedPathShape(List<FloorplanPath> visited);

    Shape createNotVisitedPathShape(List<FloorplanPath> notVisited);

    Shape createLocationToNextBoothPathShape(FloorplanPath current);

    Shape createRouteShape(List<FloorplanPath> visiblePath, List<VisitableBooth> allVisibleBoothIntoRoute,
                           VisitableBooth currentUserLocationBooth, VisitableBooth nextBooth);

    /**
     * Same as the overload above, except the current location is given as a MapPosition rather
     * than as a VisitableBooth.
     */
    Shape createRouteShape(List<FloorplanPath> visiblePath, List<VisitableBooth> booths,
                           MapPosition currentPosition, VisitableBooth nextBooth);

    /**
     * Takes no next booth, unlike both createRouteShape overloads.
     */
    Shape createDestinationRouteShape(List<FloorplanPath> visiblePath, List<VisitableBooth> allVisibleBoothIntoRoute,
                                      VisitableBooth currentUserLocation);

    Shape createUnvisitedNextStopIcon(PointF location);

    Shape createVisitedNextStopIcon(PointF location);

    Shape createNextHallShape(PointF location);

    Shape createPreviousHallShape(PointF location);

    Shape createVisitedBoothIcon(String boothForeignID);

    Shape createNotVisitedBoothIcon(String boothForeignID);

    Shape createUserLocationVisitedPoint(PointF location);

    Shape createUserLocationNotVisitedPoint(PointF location);

    /**
     * The only method taking a GeolocationPosition; the user location points take a PointF
     * instead.
     */
    Shape createUserLocationShape(GeolocationPosition coordinates);
}
