/*
 * Holds a route's booths, the iterator that orders visits through them, the cursor that walks its
 * navigation locations, and the booth the user is at. Only the iterator and cursor state goes to a
 * SerializeStream. The booth list and current booth are not written, so a route is restored by
 * building one with its booths and then deserializing into it through the factory below.
 */
package com.syrivel.domain.map.model;

import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.navigation.LocationCursor;
import com.syrivel.domain.map.route.iterator.SerializableIterator;
import com.syrivel.domain.map.utils.ISerializable;
import com.syrivel.domain.map.utils.ISerializableFactory;
import com.syrivel.domain.map.utils.SerializeStream;

import java.util.ArrayList;
import java.util.List;

/**
 * this class contain all elements needed to draw and navigate the route
 */
public class Route implements ISerializable {

    private Booth currentUserBooth;
    private List<VisitableBooth> booths;
    private SerializableIterator<VisitableBooth> iterator;
    private LocationCursor routeCursor;

    public Route(List<VisitableBooth> booths,
                 SerializableIterator<VisitableBooth> iteratorBooth,
                 LocationCursor cursor)
    {
        this.booths = booths;
        this.iterator = iteratorBooth;
        this.routeCursor = cursor;
    }

    public List<VisitableBooth> getBooths() {
        return booths;
    }

    public SerializableIterator<VisitableBooth> getIterator() {
        return iterator;
    }

    public LocationCursor getRouteCursor() {
        return routeCursor;
    }

    public Booth getCurrentUserBooth() {
        return currentUserBooth;
    }

    public void setCurrentUserBooth(Booth currentUserBooth) {
        this.currentUserBooth = currentUserBooth;
    }

    /**
     * Scans the whole list in order and returns a new list of the booths whose floorplan name
     * equals the argument. The list is empty when none match.
     */
    public List<VisitableBooth> getBoothsByFloorplan(String floorplan) {
        List<VisitableBooth> boothList = new ArrayList<>();
        for (VisitableBooth booth : booths) {
            if(booth.getFloorplanName().equals(floorplan)) {
                boothList.add(booth);
            }
        }
        return boothList;
    }

    /**
     * create() returns the route passed in, not a new one, so whatever reads the stream fills that
     * existing object.
     */
    public static ISerializableFactory<Route> newSerializerFactory(final Route existingRoute)
    {
        return new ISerializableFactory<Route>()
        {

            @Override
            public Route create() {
                return existingRoute;
            }
        };
    }

    @Override
    public void serialize(SerializeStream output)
    {

        iterator.serialize(output);
        routeCursor.serialize(output);
    }

    @Override
    public void deserialize(SerializeStream input)
    {
        // Reads in the order serialize writes, iterator first and then cursor, so the stream
        // positions line up.
        iterator.deserialize(input);
        routeCursor.deserialize(input);
    }
}
