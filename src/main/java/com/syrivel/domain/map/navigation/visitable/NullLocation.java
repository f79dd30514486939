/*
 * Does nothing on visit or draw, so it serves as a placeholder location, such as the initial
 * fallback for not-found locations.
 */
package com.syrivel.domain.map.navigation.visitable;

import com.syrivel.domain.map.model.Route;
import com.syrivel.domain.map.navigation.RouteView;
import com.syrivel.domain.map.navigation.VisitableLocationRenderer;

public class NullLocation implements VisitableLocation {

    @Override
    public void visit(RouteView view, Route route) {}

    @Override
    public void draw(VisitableLocationRenderer renderer, Route currentRoute) {}
}
