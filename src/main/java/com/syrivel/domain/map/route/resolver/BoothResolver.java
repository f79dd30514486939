/*
 * Given a coordinate and an iterable of candidates, returns the one VisitableBooth chosen as next.
 */
package com.syrivel.domain.map.route.resolver;

import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.coordinate.MapCoordinate;

/**
 * Picks the booth to visit next from a coordinate among candidate booths.
 */
public interface BoothResolver {

    VisitableBooth resolveNextBooth(MapCoordinate coordinate, Iterable<VisitableBooth> booths);
}
