/*
 * Represents the start of a route at a map position rather than a booth, with a single path toward
 * the first booth to visit. Visiting labels the view as the first leg, switches to the position's
 * floorplan, records the next booth as the user's booth and focuses on the path. Drawing builds a
 * route shape from the position to that booth.
 */
package com.syrivel.domain.map.navigation.visitable;

import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.factory.RouteShapeFactory;
import com.syrivel.domain.map.model.Route;
import com.syrivel.domain.map.navigation.RouteView;
import com.syrivel.domain.map.navigation.VisitableLocationRenderer;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.shape.Shape;

import java.util.Arrays;

public class UserPositionLocation implements VisitableLocation {

    public static final float BOOTH_WAY_FINDING_SCREEN_PROPORTION = 0.5f;

    private MapPosition currentPosition;
    private VisitableBooth nextBooth;
    private FloorplanPath paths;

    UserPositionLocation(MapPosition currentPosition, VisitableBooth nextBooth, FloorplanPath paths) {
        this.currentPosition = currentPosition;
        this.nextBooth = nextBooth;
        this.paths = paths;
    }

    @Override
    public void visit(RouteView view, final Route route) {
        // A free position has no current booth, so null is passed along with leg index 1.
        view.setNextBoothLabel(null, nextBooth, 1);
        view.switchFloorplan(currentPosition.getFloorplanName());
        route.setCurrentUserBooth(nextBooth);
        view.focusOnRect(paths.getBounds(), BOOTH_WAY_FINDING_SCREEN_PROPORTION);
    }

    @Override
    public void draw(VisitableLocationRenderer renderer, final Route route) {
        renderer.render(new VisitableLocationRenderer.RouteShapeCreator() {
            @Override
            public Shape createShape(RouteShapeFactory shapeFactory) {
                return createLocationShape(shapeFactory, route);
            }
        });
    }

    private Shape createLocationShape(RouteShapeFactory factory, Route route) {
        // The single path is wrapped in a one-element list to match the shape factory's list
        // parameter, and all route booths are passed.
        Shape routeShape = factory.createRouteShape(Arrays.asList(paths), route.getBooths(),currentPosition, nextBooth);

        return routeShape;
    }

}
