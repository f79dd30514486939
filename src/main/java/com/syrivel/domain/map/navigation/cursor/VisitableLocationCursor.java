/*
 * Navigates locations that a provider hands out in batches, keeping every batch pulled so far in a
 * growing buffer so that moving back needs no new pull. moveNext pulls ahead when the index gets
 * within one of the buffer's end. The provider signals exhaustion by returning no locations.
 */
package com.syrivel.domain.map.navigation.cursor;

import com.syrivel.domain.map.navigation.LocationCursor;
import com.syrivel.domain.map.navigation.provider.VisitableLocationProvider;
import com.syrivel.domain.map.navigation.visitable.VisitableLocation;
import com.syrivel.domain.map.utils.SerializeStream;

import java.util.ArrayList;
import java.util.List;

public class VisitableLocationCursor implements LocationCursor {

    private int currentIndex = 0;
    private List<VisitableLocation> bufferedLocations = new ArrayList<VisitableLocation>();
    private VisitableLocationProvider provider;

    VisitableLocationCursor(VisitableLocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean moveFirst() {
        boolean hasLocations = false;
        currentIndex = 0;
        // Only an empty buffer triggers a pull, so calling moveFirst again rewinds without asking
        // the provider for more.
        if (bufferedLocations.size() == 0) {
            loadNextLocationIntoBuffer();
        }

        if (bufferedLocations.size() > 0) {
            hasLocations = true;
        }

        return hasLocations;
    }

    @Override
    public boolean moveNext() {
        boolean isLast;
        boolean moved = true;
        // Prefetches while the index is on the last or second-to-last buffered location, so a
        // following location is usually already buffered. With 3 locations buffered and the index
        // at 1, the pull happens before the index moves to 2.
        if (currentIndex >= (bufferedLocations.size() - 2)) {
            loadNextLocationIntoBuffer();
        }

        // If the pull added nothing and the index is on the last location, the index stays put and
        // false is returned. Otherwise the index advances by one and true is returned.
        if (currentIndex == (bufferedLocations.size() - 1)) {
            isLast = true;
        } else {
            isLast = false;
        }

        if (currentIndex < (bufferedLocations.size() - 1)) {
            currentIndex++;
        }

        return isLast ? false : moved;
    }

    private void loadNextLocationIntoBuffer() {
        Iterable<VisitableLocation> visitableLocations = provider.pullNextLocation();

        for (VisitableLocation visitableLocation : visitableLocations) {
            bufferedLocations.add(visitableLocation);
        }
    }

    @Override
    public boolean movePrevious() {
        boolean moved;
        if (currentIndex == 0) {
            moved = false;
        } else {
            currentIndex--;
            moved = true;
        }

        return moved;
    }

    @Override
    public VisitableLocation getCurrentLocation() {
        return bufferedLocations.get(currentIndex);
    }

    @Override
    public void serialize(SerializeStream output) {
        output.writeInt(currentIndex);
    }

    @Override
    public void deserialize(SerializeStream input) {
        int lastIndex = input.readInt();

        // Rebuilds the buffer by replaying moveFirst and moveNext, which pull from the provider
        // again, rather than storing the locations themselves.
        moveFirst();
        for (int i = 0; i < lastIndex; i++) {
            moveNext();
        }
    }
}
