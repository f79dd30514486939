/*
 * Represents standing at one booth of the route together with the paths toward the next booth.
 * Visiting it updates the view's label, floorplan and focus and records the booth on the route.
 * Drawing hands the renderer a callback that builds the route shape. A null next booth marks the
 * route's final booth, which changes both the focus and the shape drawn.
 */
package com.syrivel.domain.map.navigation.visitable;

import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.factory.RouteShapeFactory;
import com.syrivel.domain.map.model.Route;
import com.syrivel.domain.map.navigation.RouteView;
import com.syrivel.domain.map.navigation.VisitableLocationRenderer;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.shape.Shape;

import java.util.List;

public class BoothLocation implements VisitableLocation {

    public static final float BOOTH_WAY_FINDING_SCREEN_PROPORTION = 0.5f;

    private VisitableBooth currentBooth;
    private VisitableBooth nextBooth;
    private List<FloorplanPath> paths;
    private int boothListIndex;

    BoothLocation(VisitableBooth currentBooth,
                  VisitableBooth nextBooth,
                  List<FloorplanPath> paths,
                  int boothListIndex) {
        this.currentBooth = currentBooth;
        this.nextBooth = nextBooth;
        this.paths = paths;
        this.boothListIndex = boothListIndex;
    }

    @Override
    public void visit(RouteView view, final Route route) {
        view.setNextBoothLabel(currentBooth, nextBooth, boothListIndex);
        view.switchFloorplan(currentBooth.getFloorplanName());
        boolean isLastBooth;

        if (nextBooth == null) {
            isLastBooth = true;
        } else {
            isLastBooth = false;
        }

        // This read happens before the last-booth check, so paths must be non-empty even for the
        // final booth.
        FloorplanPath lastPath = paths.get(paths.size() - 1);
        route.setCurrentUserBooth(currentBooth);

        if (!isLastBooth) {
            view.focusOnRect(lastPath.getBounds(), BOOTH_WAY_FINDING_SCREEN_PROPORTION);
        } else {
            view.focusOnBooth(currentBooth.getForeignID(), true);
        }
        
    }

    @Override
    public void draw(VisitableLocationRenderer renderer, final Route route) {
        // The shape is built only when the renderer invokes this callback, using the route that
        // was passed to draw.
        renderer.render(new VisitableLocationRenderer.RouteShapeCreator() {
            @Override
            public Shape createShape(RouteShapeFactory shapeFactory) {
                return createLocationShape(shapeFactory, route);
            }
        });
    }

    private Shape createLocationShape(RouteShapeFactory factory, Route route) {
        Shape routeShape;
        boolean isLastBooth;

        if (nextBooth == null) {
            isLastBooth = true;
        } else {
            isLastBooth = false;
        }

        // The final booth draws a destination shape limited to booths on its own floorplan. Every
        // other booth draws a route shape toward the next booth over all of the route's booths.
        if (isLastBooth) {
            routeShape = factory.createDestinationRouteShape(paths,
                    route.getBoothsByFloorplan(currentBooth.getFloorplanName()),
                    currentBooth);
        } else {
            routeShape = factory.createRouteShape(paths, route.getBooths(),currentBooth, nextBooth);
        }

        return routeShape;
    }
}
