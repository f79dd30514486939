/*
 * Creates every cursor variant through one object. The list, provider-backed and two-cursor
 * constructors are package-private, so code outside this package has to build those cursors here.
 * A delegator made here can wrap any of the other cursors to chain two sequences into one.
 */
package com.syrivel.domain.map.navigation.cursor;

import com.syrivel.domain.map.navigation.LocationCursor;
import com.syrivel.domain.map.navigation.NullLocationCursor;
import com.syrivel.domain.map.navigation.provider.VisitableLocationProvider;
import com.syrivel.domain.map.navigation.visitable.VisitableLocation;
import com.syrivel.domain.map.navigation.visitable.VisitableLocationFactory;

import java.util.List;

public class NavigationCursorFactory {

    public LocationCursor newNullCursor(VisitableLocationFactory locationFactory) {
        return new NullLocationCursor(locationFactory);
    }

    public LocationCursor newVisitableLocationCursor(VisitableLocationProvider provider) {
        return new VisitableLocationCursor(provider);
    }
    
    public LocationCursor newListCursor(List<VisitableLocation> locations) {
        return new ListCursor(locations);
    }

    /**
     * In the combined sequence, firstCursor's locations come before secondCursor's.
     */
    public LocationCursor newTwoCursorsDelegator(LocationCursor firstCursor, LocationCursor secondCursor) {
        return new TwoCursorDelegator(firstCursor, secondCursor);
    }
}
