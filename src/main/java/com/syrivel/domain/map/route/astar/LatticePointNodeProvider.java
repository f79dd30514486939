/*
 * Holds a lattice of points, filled through the LatticePointSerializer write methods, as parallel
 * arrays indexed by OID: coordinates, per-point bias, booth ID and adjacency lists. A step costs
 * the distance multiplied by the destination's bias, but booth points use 10000 instead, which
 * makes routes through booths heavily penalized. The heuristic is the plain distance. The arrays
 * start empty, so lookups made before loading return -1 or no neighbors.
 */
package com.syrivel.domain.map.route.astar;

import com.syrivel.infrastructure.android.floorplan.serializing.LatticePointSerializer;

import org.apache.commons.lang.ArrayUtils;

public class LatticePointNodeProvider implements AStarNodeProvider, LatticePointSerializer {
    public static final float BOOTH_BIAS = 10000f;
    public static final float INVALID_VALUE = -1;
    public static final String BOOTH_ID_NO_BOOTH = "";
    private String[] boothID = new String[0];
    private float[] x = new float[0];
    private float[] y = new float[0];
    private float[] bias = new float[0];
    private short[][] connectedPoints = new short[0][];

    public short getGeozonePointOID(String geozoneForeignID) {
        // ArrayUtils.indexOf returns -1 when no point carries that ID.
        return (short) ArrayUtils.indexOf(boothID, geozoneForeignID);
    }

    public short getClosestPointOID(float targetX, float targetY) {
        Short index = -1;
        float closestDistance = Float.MAX_VALUE;
        for (short i = 0; i != x.length; i++) {
            float distance = AStarUtil.resolveDistanceBetweenPoints(getNodeX(i), getNodeY(i), targetX, targetY);
            // The strict comparison keeps the lowest OID on ties; -1 is returned when there are no
            // points.
            if (distance < closestDistance) {
                index = i;
                closestDistance = distance;
            }
        }

        return index;
    }

    public short getPointOID(float x, float y) {
        Short index = -1;
        short i = 0;
        // Stops at the first point whose coordinates are exactly equal; -1 when none matches.
        for (; i != this.x.length && index == -1; i++) {
            index = -1;
            if (this.x[i] == x && this.y[i] == y)
                index = i;
        }
        return index;
    }

    @Override
    public LatticePointSerializer writeX(float[] x) {
        // Each writer stores the given array itself and returns this so calls can be chained; the
        // length of x sets the valid OID range.
        this.x = x;
        return this;
    }

    @Override
    public LatticePointSerializer writeY(float[] y) {
        this.y = y;
        return this;
    }

    @Override
    public LatticePointSerializer writeBias(float[] bias) {
        this.bias = bias;
        return this;
    }

    @Override
    public LatticePointSerializer writeBoothID(String[] boothID) {
        this.boothID = boothID;
        return this;
    }

    @Override
    public LatticePointSerializer writeConnectedPoints(short[][] connectedPoints) {
        this.connectedPoints = connectedPoints;
        return this;
    }

    private boolean validateIndex(Short... index) {
        for (Short currentIndex : index)
            if (currentIndex < 0 || currentIndex >= x.length)
                return false;
        return true;
    }

    @Override
    public float getNodeCost(Short startOID, Short endOID) {
        // Example: points 5 apart with a destination bias of 1.5 cost 7.5, and 50000 if the
        // destination is a booth.
        return !validateIndex(startOID, endOID) ? INVALID_VALUE :
                AStarUtil.resolveDistanceBetweenPoints(getNodeX(startOID), getNodeY(startOID), getNodeX(endOID),
                        getNodeY(endOID)) * getBias(endOID);
    }

    private float getBias(Short nodeOID) {
        // There is no index check here; callers validate the OID first.
        return isBooth(nodeOID) ? BOOTH_BIAS : bias[nodeOID];
    }

    private boolean isBooth(Short nodeOID) {
        return !boothID[nodeOID].equals(BOOTH_ID_NO_BOOTH);
    }

    /**
     * The booth foreign ID using the booth OID as a key
     *
     * @param oid the OID of the point
     * @return the booth foreign ID, can be empty (BOOTH_ID_NO_BOOTH)
     */
    public String getBoothID(short oid) {
        return boothID[oid];
    }

    @Override
    public short[] getNeighborNodesOID(Short nodeOID) {
        // Returns the stored adjacency array itself, not a copy.
        return !validateIndex(nodeOID) ? new short[0] : connectedPoints[nodeOID];
    }

    @Override
    public float getNodeX(Short nodeOID) {
        return !validateIndex(nodeOID) ? INVALID_VALUE : x[nodeOID];
    }

    @Override
    public float getNodeY(Short nodeOID) {
        return !validateIndex(nodeOID) ? INVALID_VALUE : y[nodeOID];
    }

    @Override
    public float getHeuristicCost(Short startOID, Short endOID) {
        // Uses no bias, unlike getNodeCost.
        return !validateIndex(startOID, endOID) ? INVALID_VALUE :
                AStarUtil.resolveDistanceBetweenPoints(getNodeX(startOID), getNodeY(startOID), getNodeX(endOID),
                        getNodeY(endOID));
    }
}
