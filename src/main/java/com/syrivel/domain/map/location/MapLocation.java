/*
 * User location held as a booth foreign id, a booth geozone id and an exhibitor foreign id.
 * Instances come only from the two static build methods, either from explicit values or by reading
 * the three LocationPreferencePersistence keys from an IBundle. storeIn writes the fields back
 * through the same helpers, under the same keys that build(IBundle) reads.
 */
package com.syrivel.domain.map.location;

import com.syrivel.domain.map.utils.IBundle;

public class MapLocation implements IMapLocation {
    String boothForeignOjectId;
    String boothGeozoneId;
    String exhibitorForeignObjectId;

    /**
     * MapLocationFactory.createUserLocation calls this with empty strings for the geozone and
     * exhibitor ids.
     */
    public static IMapLocation build(String boothForeignId, String boothGeozoneId, String exhibitorForeignObjectId) {
        MapLocation mapLocation = new MapLocation();
        mapLocation.boothForeignOjectId = boothForeignId;
        mapLocation.boothGeozoneId = boothGeozoneId;
        mapLocation.exhibitorForeignObjectId = exhibitorForeignObjectId;
        return mapLocation;
    }

    /**
     * A field whose key is absent takes whatever IBundle.getString returns for it.
     */
    public static IMapLocation build(IBundle savedInstanceState){
        MapLocation location = new MapLocation();
        location.boothForeignOjectId = LocationPreferencePersistence.getUserLocationBoothForeignId(savedInstanceState);
        location.boothGeozoneId = LocationPreferencePersistence.getUserLocationBoothGeozoneId(savedInstanceState);
        location.exhibitorForeignObjectId = LocationPreferencePersistence.getUserLocationExhibitorForeignId(savedInstanceState);
        return location;
    }

    private MapLocation() {

    }

    public void storeIn(IBundle savedInstanceState) {
        LocationPreferencePersistence.saveUserLocationBoothForeignId(boothForeignOjectId,savedInstanceState);
        LocationPreferencePersistence.saveUserLocationExhibitorForeignId(exhibitorForeignObjectId,savedInstanceState);
        LocationPreferencePersistence.saveUserLocationBoothGeozoneId(boothGeozoneId, savedInstanceState);
    }

    public String getBoothForeignObjectId() {
        return boothForeignOjectId;
    }

    public void setBoothForeignOjectId(String boothForeignOjectId) {
        this.boothForeignOjectId = boothForeignOjectId;
    }

    public String getBoothGeozoneId() {
        return boothGeozoneId;
    }

    /**
     * Compares only the booth foreign id; the geozone and exhibitor ids play no part.
     */
    public boolean equalsTo(String foreignID) {
        return boothForeignOjectId.equals(foreignID);
    }

}
