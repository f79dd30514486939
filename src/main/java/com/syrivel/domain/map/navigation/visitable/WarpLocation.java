/*
 * Represents moving to another floorplan partway along a leg, where only the last of its paths is
 * shown and drawn. Visiting switches the view to that path's floorplan and focuses on the path's
 * bounds. Drawing builds a route shape from the start booth to the next booth using the booths on
 * the next booth's floorplan.
 */
package com.syrivel.domain.map.navigation.visitable;

import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.factory.RouteShapeFactory;
import com.syrivel.domain.map.model.Route;
import com.syrivel.domain.map.navigation.RouteView;
import com.syrivel.domain.map.navigation.VisitableLocationRenderer;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.shape.Shape;

import java.util.Arrays;
import java.util.List;

public class WarpLocation implements VisitableLocation {

    /**
     * The proportion passed to focusOnRect for a floor change, slightly larger than the 0.5 used
     * by the booth and user-position locations.
     */
    public static final float WARP_PROPORTION = 0.6f;

    private List<FloorplanPath> paths;
    private VisitableBooth startBooth;
    private final VisitableBooth nextBooth;
    private final int bootIndex;

    WarpLocation(List<FloorplanPath> paths, VisitableBooth startBooth, VisitableBooth nextBooth, int bootIndex) {
        this.paths = paths;
        this.startBooth = startBooth;
        this.nextBooth = nextBooth;
        this.bootIndex = bootIndex;
    }

    private List<FloorplanPath> getCurrentPath() {
        // Requires a non-empty path list. The result is a one-element list so that it fits the
        // shape factory's list parameter.
        return Arrays.asList(paths.get(paths.size() - 1));
    }

    @Override
    public void visit(RouteView view, Route route) {
        List<FloorplanPath> drawablePath = getCurrentPath();
        view.setNextBoothLabel(startBooth, nextBooth, bootIndex);
        // drawablePath holds a single element, so this is the last path of the list given to the
        // constructor.
        FloorplanPath lastPath = drawablePath.get(drawablePath.size() - 1);
        view.switchFloorplan(lastPath.getFloorplanName());
        view.focusOnRect(lastPath.getBounds(), WARP_PROPORTION);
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
        return factory.createRouteShape(getCurrentPath(), 
                route.getBoothsByFloorplan(nextBooth.getFloorplanName()), 
                startBooth, 
                nextBooth);
    }
}
