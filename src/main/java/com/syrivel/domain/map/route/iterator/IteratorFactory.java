/*
 * Creates the booth-ordering iterator from one of two starting points: a booth, which the iterator
 * returns first, or a map position, converted into a fresh MapCoordinate that serves as the first
 * current location.
 */
package com.syrivel.domain.map.route.iterator;

import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.coordinate.MapCoordinate;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.resolver.BoothResolver;

import java.util.List;

public class IteratorFactory {
    /**
     * The start booth is passed on as is; the iterator removes it from its own copy of the
     * candidates.
     */
    public SerializableIterator<VisitableBooth> createBoothIterator(List<VisitableBooth> candidatesBooth,
                                                             VisitableBooth startBooth,
                                                             BoothResolver resolver,
                                                             FloorplanProvider floorplanProvider) {
        return new BoothResolverIterator(candidatesBooth, startBooth, resolver, floorplanProvider);
    }

    public SerializableIterator<VisitableBooth> createBoothIterator(List<VisitableBooth> candidatesBooth,
                                                             MapPosition position,
                                                             BoothResolver resolver,
                                                             FloorplanProvider floorplanProvider) {

        // A new coordinate is built from the position's x, y and floorplan name because the
        // iterator updates its current location in place as booths are returned.
        MapCoordinate positionToCoordinate = new MapCoordinate(position.getX(), position.getY(), position.getFloorplanName());
        return new BoothResolverIterator(candidatesBooth, positionToCoordinate, resolver, floorplanProvider);
    }
}
