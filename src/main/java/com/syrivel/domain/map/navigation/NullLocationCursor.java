/*
 * Acts as a cursor over no locations. Every move reports false, and the current location is the
 * null location the factory makes on each call. Serialization writes and reads nothing, so a route
 * holding this cursor adds nothing to the stream.
 */
package com.syrivel.domain.map.navigation;

import com.syrivel.domain.map.navigation.visitable.VisitableLocation;
import com.syrivel.domain.map.navigation.visitable.VisitableLocationFactory;
import com.syrivel.domain.map.utils.SerializeStream;

public class NullLocationCursor implements LocationCursor {

    private VisitableLocationFactory locationFactory;

    public NullLocationCursor(VisitableLocationFactory locationFactory) {
        this.locationFactory = locationFactory;
    }

    @Override
    public boolean moveFirst() {
        return false;
    }

    @Override
    public boolean moveNext() {
        return false;
    }

    @Override
    public boolean movePrevious() {
        return false;
    }

    @Override
    public VisitableLocation getCurrentLocation() {
        return locationFactory.createNullLocation();
    }

    @Override
    public void serialize(SerializeStream output) {

    }

    @Override
    public void deserialize(SerializeStream input) {

    }
}
