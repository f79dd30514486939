/*
 * Presents two cursors as one sequence, all of the first cursor's locations followed by all of the
 * second's. Each call is forwarded to whichever cursor is current, and control switches at the
 * boundary. Saved state is each cursor's own state plus a flag for which one is current, read back
 * in the same order it was written.
 */
package com.syrivel.domain.map.navigation.cursor;

import com.syrivel.domain.map.navigation.LocationCursor;
import com.syrivel.domain.map.navigation.visitable.VisitableLocation;
import com.syrivel.domain.map.utils.SerializeStream;

public class TwoCursorDelegator implements LocationCursor {

    private LocationCursor cursor1;
    private LocationCursor cursor2;

    private LocationCursor currentCursor;

    TwoCursorDelegator(LocationCursor cursor1, LocationCursor cursor2) {
        this.cursor1 = cursor1;
        this.cursor2 = cursor2;
        this.currentCursor = cursor1;
    }

    @Override
    public boolean moveFirst() {
        // The first cursor is preferred, and the second is used only when the first has no
        // locations. False means neither cursor has any.
        if(cursor1.moveFirst()){
            currentCursor = cursor1;
        } else if(cursor2.moveFirst()) {
            currentCursor = cursor2;
        } else {
            return false;
        }

        return true;
    }

    @Override
    public boolean moveNext() {
        boolean result = currentCursor.moveNext();

        if(!result) {
            // Running off the end of the first cursor restarts the second at its first location.
            // Running off the end of the second returns false.
            if(currentCursor == cursor1 && cursor2.moveFirst()) {
                currentCursor = cursor2;
                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean movePrevious() {
        boolean result = currentCursor.movePrevious();

        if(!result) {
            // Stepping back from the second cursor's first location returns control to the first
            // cursor, which keeps whatever position it had when control passed to the second.
            if(currentCursor == cursor2) {
                currentCursor = cursor1;
                result = true;
            }
        }

        return result;
    }

    @Override
    public VisitableLocation getCurrentLocation() {
        return currentCursor.getCurrentLocation();
    }

    @Override
    public void serialize(SerializeStream output) {
        cursor1.serialize(output);
        cursor2.serialize(output);
        output.writeBoolean(currentCursor == cursor1);
    }

    @Override
    public void deserialize(SerializeStream input) {
        cursor1.deserialize(input);
        cursor2.deserialize(input);
        boolean currentCursorIsFirstCursor = input.readBoolean();
        currentCursor = currentCursorIsFirstCursor ? cursor1 : cursor2;
    }
}
