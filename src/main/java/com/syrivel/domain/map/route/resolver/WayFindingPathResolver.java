/*
 * Two overloads build the PathCollection to an end booth, one starting from a booth and the other
 * from an arbitrary MapPosition.
 */
package com.syrivel.domain.map.route.resolver;

import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.route.PathCollection;

/**
 * Resolves the path to a booth, from another booth or from a map position.
 */
public interface WayFindingPathResolver {

    PathCollection resolveWayFinding(Booth startBooth, Booth endBooth);

    PathCollection resolveWayFinding(MapPosition startPosition, Booth endBooth);
}
