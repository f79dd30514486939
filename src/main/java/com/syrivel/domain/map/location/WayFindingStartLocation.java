/*
 * Way-finding start point identified only by a booth foreign id. It is persisted under
 * WAY_FINDING_START_KEY, which differs from the destination key, so both ends can be stored in one
 * IBundle without overwriting each other.
 */
package com.syrivel.domain.map.location;

import com.syrivel.common.util.StringUtil;
import com.syrivel.domain.map.utils.IBundle;

public class WayFindingStartLocation implements IMapLocation {
    public static final String WAY_FINDING_START_KEY = "shape.start.location.key";
    //ForeignID of the booth where way finding starts.
    private String boothForeignID;

    protected WayFindingStartLocation(String boothForeignID) {
        this.boothForeignID = boothForeignID;
    }

    /**
     * A null or empty stored id yields a NullMapLocation; otherwise this returns a start location
     * with that id, which storeIn writes back under the same key.
     */
    public static IMapLocation build(IBundle savedInstanceState) {
        String boothForeignID = savedInstanceState.getString(WAY_FINDING_START_KEY);
        return StringUtil.isNotNullAndNotEmpty(boothForeignID) ?
                new WayFindingStartLocation(boothForeignID) :
                new NullMapLocation();
    }

    @Override
    public void storeIn(IBundle savedInstanceState) {
        savedInstanceState.putString(WAY_FINDING_START_KEY, getBoothForeignObjectId());
    }

    @Override
    public String getBoothForeignObjectId() {
        return boothForeignID;
    }

    @Override
    public boolean equalsTo(String foreignID) {
        return boothForeignID.equals(foreignID);
    }

}
