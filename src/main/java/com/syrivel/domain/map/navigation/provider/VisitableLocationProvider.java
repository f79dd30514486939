/*
 * Each pullNextLocation call returns the next batch as an Iterable, which may hold several
 * locations.
 */
package com.syrivel.domain.map.navigation.provider;

import com.syrivel.domain.map.navigation.visitable.VisitableLocation;

/**
 * Supplies the locations of a route step by step; an empty result means no more locations.
 */
public interface VisitableLocationProvider {

    Iterable<VisitableLocation> pullNextLocation();
}
