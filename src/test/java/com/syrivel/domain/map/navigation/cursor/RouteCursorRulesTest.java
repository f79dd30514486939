/*
 * Checks a visitable-location cursor built by NavigationCursorFactory. The cursor walks forward
 * and back over locations that a provider hands out a few at a time, and it stops at both ends.
 * Its position is written to a stream and read back into a new cursor on a fresh provider. Stop
 * numbers identify positions, and Stream is an in-memory FIFO that stands in for the serialized
 * form.
 */
package com.syrivel.domain.map.navigation.cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrivel.domain.map.model.Route;
import com.syrivel.domain.map.navigation.LocationCursor;
import com.syrivel.domain.map.navigation.RouteView;
import com.syrivel.domain.map.navigation.VisitableLocationRenderer;
import com.syrivel.domain.map.navigation.provider.VisitableLocationProvider;
import com.syrivel.domain.map.navigation.visitable.VisitableLocation;
import com.syrivel.domain.map.utils.SerializeStream;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** Moving along a route's locations, and a route cursor kept across a restart. */
public class RouteCursorRulesTest {

    /**
     * The number is the stop's index in the order handed out, so the cursor's position can be read
     * back as an int; visiting and drawing do nothing.
     */
    private static class Stop implements VisitableLocation {
        final int number;
        Stop(int number) { this.number = number; }
        public void visit(RouteView view, Route route) { }
        public void draw(VisitableLocationRenderer renderer, Route route) { }
    }

    /** Two stops a pull, six in all. */
    private static VisitableLocationProvider stops() {
        // Each call to stops() makes a new provider whose counter starts at 0, so every cursor
        // sees the same stops 0 to 5.
        return new VisitableLocationProvider() {
            int next = 0;
            public Iterable<VisitableLocation> pullNextLocation() {
                List<VisitableLocation> pulled = new ArrayList<>();
                // At most two stops per pull, and an empty list once all six are out; the cursor
                // has to pull three times to reach stop 5.
                for (int i = 0; i < 2 && next < 6; i++) {
                    pulled.add(new Stop(next++));
                }
                return pulled;
            }
        };
    }

    /**
     * The cast holds only for cursors over the provider from stops().
     */
    private static int at(LocationCursor cursor) {
        return ((Stop) cursor.getCurrentLocation()).number;
    }

    /**
     * Values come back in the order they were written; a read past the end gets null from poll()
     * and returns null.
     */
    private static class Stream implements SerializeStream {
        final Deque<Object> values = new ArrayDeque<>();
        public String readString() { return (String) values.poll(); }
        public Integer readInt() { return (Integer) values.poll(); }
        public Float readFloat() { return (Float) values.poll(); }
        public Boolean readBoolean() { return (Boolean) values.poll(); }
        public void writeInt(Integer value) { values.add(value); }
        public void writeString(String value) { values.add(value); }
        public void writeFloat(Float value) { values.add(value); }
        public void writeBoolean(Boolean value) { values.add(value); }
        public void close() { }
    }

    @Test
    public void theCursorMovesAlongTheStopsAndStopsAtBothEnds() {
        LocationCursor cursor = new NavigationCursorFactory().newVisitableLocationCursor(stops());

        assertTrue(cursor.moveFirst());
        assertEquals(0, at(cursor));
        // Moving back from the first stop fails.
        assertFalse(cursor.movePrevious());
        for (int i = 1; i < 6; i++) {
            assertTrue(cursor.moveNext());
            assertEquals(i, at(cursor));
        }
        // Moving past the last stop fails and leaves the cursor on stop 5.
        assertFalse(cursor.moveNext());
        assertEquals(5, at(cursor));
        assertTrue(cursor.movePrevious());
        assertEquals(4, at(cursor));
    }

    @Test
    public void aRestoredCursorIsOnTheStopItWasOn() {
        // Every position from 0 to 5 is tried, so saved positions fall in each of the three pulls.
        for (int stop = 0; stop < 6; stop++) {
            LocationCursor cursor = new NavigationCursorFactory().newVisitableLocationCursor(stops());
            cursor.moveFirst();
            for (int i = 0; i < stop; i++) {
                cursor.moveNext();
            }
            Stream saved = new Stream();
            cursor.serialize(saved);

            // The restored cursor gets its own fresh provider, so it must rebuild its position
            // from the saved values alone.
            LocationCursor restored = new NavigationCursorFactory().newVisitableLocationCursor(stops());
            restored.deserialize(saved);
            assertEquals(stop, at(restored));
        }
    }
}
