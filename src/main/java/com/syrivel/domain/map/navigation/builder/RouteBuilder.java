/*
 * Defines how a route is built from the booths to visit and the user's start position.
 */
package com.syrivel.domain.map.navigation.builder;

import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.model.Route;

import java.util.List;

public interface RouteBuilder {
    Route buildRoute(List<VisitableBooth> visitableBooths,MapPosition startPosition);
}
