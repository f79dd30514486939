/*
 * Placeholder location whose booth id is the empty string and whose storeIn writes nothing to the
 * bundle.
 */
package com.syrivel.domain.map.location;

import com.syrivel.domain.map.utils.IBundle;

public class NullMapLocation implements IMapLocation {
    public static final String NULL_BOOTH_FOREIGN_ID = "";

    public void storeIn(IBundle savedInstanceState) {

    }

    public String getBoothForeignObjectId() {
        return NULL_BOOTH_FOREIGN_ID;
    }

    public boolean equalsTo(String foreignID) {
        return NULL_BOOTH_FOREIGN_ID.equals(foreignID);
    }

    /**
     * Every NullMapLocation is equal. Another IMapLocation is equal when its booth id is the empty
     * string, so a way-finding location created with an empty id also compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof NullMapLocation) {
            return true;
        }
        if (o instanceof IMapLocation) {
            IMapLocation otherMapLocation = (IMapLocation) o;
            return equalsTo(otherMapLocation.getBoothForeignObjectId());
        }
        return super.equals(o);
    }


}
