/*
 * Walks a fixed list of locations by index and stops at either end instead of wrapping. Only the
 * index is persisted, so deserialize relies on the cursor having been built with the same list it
 * had when it was saved.
 */
package com.syrivel.domain.map.navigation.cursor;

import com.syrivel.domain.map.navigation.LocationCursor;
import com.syrivel.domain.map.navigation.visitable.VisitableLocation;
import com.syrivel.domain.map.utils.SerializeStream;

import java.util.List;

public class ListCursor implements LocationCursor {

    private int listIndex = 0;
    private List<VisitableLocation> visitableLocations;

    ListCursor(List<VisitableLocation> visitableLocations) {
        this.visitableLocations = visitableLocations;
    }
    
    @Override
    public boolean moveFirst() {
        listIndex = 0;
        return !visitableLocations.isEmpty();
    }

    @Override
    public boolean moveNext() {
        boolean moved;
        // At the last element the index stays where it is and false signals the end. For a list of
        // 3, the index stops at 2.
        if(listIndex == visitableLocations.size() - 1) {
            moved = false;
        } else {
            listIndex++;
            moved = true;
        }

        return moved;
    }

    @Override
    public boolean movePrevious() {
        boolean moved;
        if(listIndex == 0) {
            moved = false;
        } else {
            listIndex--;
            moved = true;
        }

        return moved;
    }

    @Override
    public VisitableLocation getCurrentLocation() {
        return visitableLocations.get(listIndex);
    }

    @Override
    public void serialize(SerializeStream output) {
        output.writeInt(listIndex);
    }

    @Override
    public void deserialize(SerializeStream input) {
        listIndex = input.readInt();
        // A saved index past the end of the current list, such as 5 for a list of 3, falls back to
        // the first location so that getCurrentLocation does not read outside the list.
        if (listIndex >= visitableLocations.size()) {
            moveFirst();
        }
    }

    

}
