/*
 * Double-dispatch step: visit receives the RouteView to update and draw receives the renderer, and
 * both are also given the Route.
 */
package com.syrivel.domain.map.navigation.visitable;

import com.syrivel.domain.map.model.Route;
import com.syrivel.domain.map.navigation.RouteView;
import com.syrivel.domain.map.navigation.VisitableLocationRenderer;

/**
 * A step of a route: visiting it updates the view, drawing it renders its shape.
 */
public interface VisitableLocation {

    void visit(RouteView view, Route route);

    void draw(VisitableLocationRenderer renderer, Route route);
}
