/*
 * Creates the location variants: way-finding start and destination locations from a booth id, an
 * existing location or a saved IBundle, user locations through MapLocation, and a shared null
 * location.
 */
package com.syrivel.domain.map.location;

import com.syrivel.domain.map.utils.IBundle;

public class MapLocationFactory {

    /**
     * Single shared instance that createNullLocation always returns; NullMapLocation.equals treats
     * every NullMapLocation as equal.
     */
    public static final IMapLocation NULL_LOCATION = new NullMapLocation();

    /**
     * Copies only the booth foreign id, so the source's geozone and exhibitor data are dropped;
     * the same holds for the destination overload taking an IMapLocation.
     */
    public IMapLocation createWayFindingStartLocation(IMapLocation position) {
        return new WayFindingStartLocation(position.getBoothForeignObjectId());
    }

    public IMapLocation createWayFindingStartLocation(String boothForeignID) {
        return new WayFindingStartLocation(boothForeignID);
    }

    public IMapLocation createWayFindingStartLocation(IBundle bundle) {
        return WayFindingStartLocation.build(bundle);
    }

    public IMapLocation createWayFindingDestinationLocation(String boothForeignID) {
        return new WayFindingDestinationLocation(boothForeignID);
    }

    public IMapLocation createWayFindingDestinationLocation(IBundle bundle) {
        return WayFindingDestinationLocation.build(bundle);
    }

    public IMapLocation createNullLocation() {
        return NULL_LOCATION;
    }

    public IMapLocation createWayFindingDestinationLocation(IMapLocation location) {
        return new WayFindingDestinationLocation(location.getBoothForeignObjectId());
    }

    public IMapLocation createUserLocation(String boothForeignID) {
        return MapLocation.build(boothForeignID,"", "");
    }
}
