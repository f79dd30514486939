/*
 * Location that stores its booth foreign id in an IBundle under SMART_ROUTE_LOCATION_KEY and
 * compares by that id alone.
 */
package com.syrivel.domain.map.location;

import com.syrivel.common.util.StringUtil;
import com.syrivel.domain.map.utils.IBundle;

public class SmartRouteLocation implements IMapLocation {

    public static final String SMART_ROUTE_LOCATION_KEY = "current";
    private String boothForeignID;

    protected SmartRouteLocation(String boothForeignID) {
        this.boothForeignID = boothForeignID;
    }

    /**
     * Reads the same key that storeIn writes; a null or empty value yields a NullMapLocation
     * rather than a location with a blank id.
     */
    public static IMapLocation build(IBundle savedInstanceState) {
        String boothForeignID = savedInstanceState.getString(SMART_ROUTE_LOCATION_KEY);
        return StringUtil.isNotNullAndNotEmpty(boothForeignID) ?
                new WayFindingDestinationLocation(boothForeignID) :
                new NullMapLocation();
    }

    @Override
    public void storeIn(IBundle savedInstanceState) {
        savedInstanceState.putString(SMART_ROUTE_LOCATION_KEY, getBoothForeignObjectId());
    }

    @Override
    public String getBoothForeignObjectId() {
        return boothForeignID;
    }

    /**
     * Uses String.equals, so case matters and a null argument returns false.
     */
    @Override
    public boolean equalsTo(String foreignID) {
        return boothForeignID.equals(foreignID);
    }

}
