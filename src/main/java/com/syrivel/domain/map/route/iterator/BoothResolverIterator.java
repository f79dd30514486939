/*
 * Hands out booths one at a time in visiting order. An optional start booth comes first. After
 * that, each call takes the next booth from a restored order if there is one, otherwise the
 * resolver's pick from the current location, otherwise the first remaining candidate. Each
 * returned booth leaves the candidate list, and its geozone lattice point becomes the new current
 * location, so resolver picks chain from booth to booth. The foreign IDs handed out are queued so
 * serialize can write the order, and deserialize feeds such an order back in to be followed on
 * later calls.
 */
package com.syrivel.domain.map.route.iterator;

import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.coordinate.MapCoordinate;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.astar.LatticePointNodeProvider;
import com.syrivel.domain.map.route.resolver.BoothResolver;
import com.syrivel.domain.map.utils.SerializeStream;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class BoothResolverIterator implements SerializableIterator<VisitableBooth> {
    private List<VisitableBooth> candidatesBooth;
    private BoothResolver resolver;
    // Foreign IDs of booths in the order they were returned; written out on serialize.
    private Queue<String> boothOrderToSearchInDB;
    // Booth order restored by deserialize; followed before asking the resolver.
    private Queue<String> inDB;
    private VisitableBooth startBooth;
    private FloorplanProvider floorplanProvider;
    private MapCoordinate currentLocation;

    /**
     * Copies the candidate list, so removals change only the copy. The start booth is removed from
     * the copy, and its lattice point becomes the current location before any call to next.
     */
    BoothResolverIterator(List<VisitableBooth> candidatesBooth, VisitableBooth startBooth, BoothResolver resolver, FloorplanProvider floorplanProvider) {
        boothOrderToSearchInDB = new LinkedList<>();
        this.candidatesBooth = new ArrayList<>();
        this.candidatesBooth.addAll(candidatesBooth);
        this.startBooth = startBooth;
        this.inDB = new LinkedList<>();
        this.resolver = resolver;
        this.floorplanProvider = floorplanProvider;
        this.currentLocation = MapCoordinate.newNullCoordinate();
        setCurrentLocation(startBooth);
        this.candidatesBooth.remove(startBooth);
    }

    /**
     * With no start booth, the first call to next goes straight to the restored order or the
     * resolver. The given coordinate object is the one updated in place as booths are returned.
     */
    BoothResolverIterator(List<VisitableBooth> candidatesBooth, MapCoordinate startCoordinate, BoothResolver resolver, FloorplanProvider floorplanProvider) {
        boothOrderToSearchInDB = new LinkedList<>();
        this.candidatesBooth = new ArrayList<>();
        this.candidatesBooth.addAll(candidatesBooth);
        this.inDB = new LinkedList<>();
        this.currentLocation = startCoordinate;
        this.resolver = resolver;
        this.floorplanProvider = floorplanProvider;
    }

    @Override
    public boolean hasNext() {
        // A pending start booth counts even when the candidate list is already empty.
        return startBooth != null || !candidatesBooth.isEmpty();
    }

    @Override
    public VisitableBooth next() {
        VisitableBooth nextBooth;

        // The start booth bypasses the restored order and the resolver; removing its ID from inDB
        // keeps a restored order that begins with it from being consumed for it again.
        if (startBooth != null) {
            nextBooth = startBooth;
            startBooth = null;
            candidatesBooth.remove(nextBooth);
            boothOrderToSearchInDB.add(nextBooth.getForeignID());
            inDB.remove(nextBooth.getForeignID());
            return nextBooth;
        }
        else if(!hasNext()) {
            return null;
        }

        nextBooth = null;
        // Replays the restored order. An ID whose booth is no longer a candidate is dropped and
        // the next one is polled. For example, with inDB [B, X, C] and X not among the candidates,
        // the call after B polls X, finds nothing, then returns C.
        while (!inDB.isEmpty() && nextBooth == null) {
            String boothForeignID = inDB.poll();
            nextBooth = findRouteBoothByForeignID(boothForeignID);
        }
        if(nextBooth == null) {
            nextBooth = resolver.resolveNextBooth(currentLocation, candidatesBooth);
        }
        // Fallback when the resolver returns null while candidates remain: take the first one in
        // list order.
        if (nextBooth == null && candidatesBooth.size() > 0) {
            nextBooth = candidatesBooth.get(0);
        }
        boothOrderToSearchInDB.add(nextBooth.getForeignID());
        candidatesBooth.remove(nextBooth);
        // Moves the current location to this booth so the resolver's next pick is measured from
        // here.
        setCurrentLocation(nextBooth);

        return nextBooth;
    }

    /**
     * Linear scan for the first candidate whose foreign ID equals the given one; returns null when
     * none matches.
     */
    private VisitableBooth findRouteBoothByForeignID(String foreignId) {
        VisitableBooth targetBooth = null;
        for(int i=0; i< candidatesBooth.size() && targetBooth==null; i++) {
            VisitableBooth visitableBooth = candidatesBooth.get(i);
            if(visitableBooth.getForeignID().equals(foreignId)) {
                targetBooth = visitableBooth;
            }
        }
        return targetBooth;
    }

    /**
     * Looks up the booth's geozone lattice point on the booth's own floorplan and writes that
     * node's x, y and the floorplan name into currentLocation in place.
     */
    private void setCurrentLocation(Booth currentBooth) {
        LatticePointNodeProvider latticePointProvider = floorplanProvider.getLatticePointProvider(currentBooth.getFloorplanName());
        short boothPointOID = latticePointProvider.getGeozonePointOID(currentBooth.getForeignID());
        currentLocation.updateCoordinate(latticePointProvider.getNodeX(boothPointOID), latticePointProvider.getNodeY(boothPointOID), currentBooth.getFloorplanName());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void serialize(SerializeStream output) {
        // The format is an int count followed by that many foreign ID strings, oldest first;
        // polling empties the recorded order as it is written.
        output.writeInt(boothOrderToSearchInDB.size());
        while (!boothOrderToSearchInDB.isEmpty()) {
            output.writeString(boothOrderToSearchInDB.poll());
        }
    }

    @Override
    public void deserialize(SerializeStream input) {
        // Appends to inDB rather than replacing it; the IDs are matched against candidates only
        // later, when next is called.
        int dataCount = input.readInt();
        for (int i = 0; i < dataCount; i++) {
            inDB.add(input.readString());
        }
    }
}
