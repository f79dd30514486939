/*
 * Answers route-graph queries for warp points, each identified by its index (OID) into the
 * parallel arrays warpX, warpY and warpFloorplanMap, where warpFloorplanMap holds an index into
 * floorplanNames. Every warp on a floorplan counts as connected to every other warp on that
 * floorplan, and warpSource/warpDestination add one-way links on top of that. A step between warps
 * on the same floorplan costs their distance, and any floorplan change costs a flat 1000. The
 * arrays start null, so the setters must be called before any query.
 */
package com.syrivel.domain.map.route.astar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class FloorplanLinkerNodeProvider implements AStarNodeProvider {
    public static final float INVALID_VALUE = -1;
    public static final float FLOORPLAN_CHANGE_VALUE = 1000;
    private String[] floorplanNames;
    private float[] warpX;
    private float[] warpY;
    private byte[] warpFloorplanMap;
    private short[] warpSource;
    private short[] warpDestination;

    /**
     * Gives the same value as getHeuristicCost: -1 for an invalid OID, 1000 when the two warps are
     * on different floorplans, and otherwise their distance.
     */
    @Override
    public float getNodeCost(Short startOID, Short endOID) {
        return !validateWarpIndex(startOID, endOID) ? INVALID_VALUE
                : warpFloorplanMap[startOID] != warpFloorplanMap[endOID] ? FLOORPLAN_CHANGE_VALUE :
                getHeuristicCost(startOID, endOID);
    }

    /**
     * Validity is checked first, so an invalid OID never indexes warpFloorplanMap.
     */
    @Override
    public float getHeuristicCost(Short startOID, Short endOID) {
        return !validateWarpIndex(startOID, endOID) ? INVALID_VALUE
                : warpFloorplanMap[startOID] != warpFloorplanMap[endOID] ? FLOORPLAN_CHANGE_VALUE :
                AStarUtil.resolveDistanceBetweenPoints(getNodeX(startOID), getNodeY(startOID),
                        getNodeX(endOID), getNodeY(endOID));
    }

    private short[] toShortArray(List<Short> arrayToTransform) {
        short[] output = new short[arrayToTransform.size()];
        for (int i = 0; i != output.length; i++)
            output[i] = arrayToTransform.get(i);

        return output;
    }

    /**
     * @param floorplanName the floorplan name
     * @return the array of OID of warp points into the floorplan
     */
    public short[] getNeighborNodesOIDIntoFloorplan(String floorplanName) {
        // ArrayUtils.indexOf returns -1 for an absent name, which stays negative after the byte
        // cast and yields an empty result.
        Byte targetFloorplanIndex = (byte) ArrayUtils.indexOf(floorplanNames, floorplanName);
        short[] neighbors;
        if (targetFloorplanIndex < 0)
            neighbors = new short[0];
        else {
            List<Short> neighborWarps = new ArrayList<Short>();
            for (short i = 0; i != warpFloorplanMap.length; i++)
                if (!neighborWarps.contains(i) && warpFloorplanMap[i] == targetFloorplanIndex)
                    neighborWarps.add(i);

            neighbors = toShortArray(neighborWarps);
        }
        return neighbors;
    }

    @Override
    public short[] getNeighborNodesOID(Short nodeOID) {
        short[] neighbors;
        if (!validateWarpIndex(nodeOID))
            neighbors = new short[0];
        else {
            byte floorplanIndex = warpFloorplanMap[nodeOID];
            List<Short> neighborWarps = new ArrayList<Short>();

            // Directed links come first: each i with warpSource[i] equal to nodeOID adds
            // warpDestination[i], so a link is followed only from its source to its destination.
            for (short i = 0; i != warpSource.length; i++)
                if (warpSource[i] == nodeOID)
                    neighborWarps.add(warpDestination[i]);

            // Then every other warp on the same floorplan is added, skipping those already added
            // as link destinations. Example: floorplan map {0,0,0,1}, source {2}, destination {3}
            // gives the neighbors of 2 as [3, 0, 1].
            for (short i = 0; i != warpFloorplanMap.length; i++)
                if (!neighborWarps.contains(i) && warpFloorplanMap[i] == floorplanIndex && i != nodeOID)
                    neighborWarps.add(i);

            neighbors = toShortArray(neighborWarps);
        }
        return neighbors;
    }

    @Override
    public float getNodeX(Short nodeOID) {
        return !validateWarpIndex(nodeOID) ? INVALID_VALUE : warpX[nodeOID];
    }

    @Override
    public float getNodeY(Short nodeOID) {
        return !validateWarpIndex(nodeOID) ? INVALID_VALUE : warpY[nodeOID];
    }

    public Short getPointOID(String floorplanName, float x, float y) {
        Byte targetFloorplanIndex = (byte) ArrayUtils.indexOf(floorplanNames, floorplanName);
        Short index;
        if (targetFloorplanIndex < 0)
            index = -1;
        else {
            index = -1;
            short i = 0;
            // Stops at the first warp on the floorplan whose coordinates equal x and y exactly; -1
            // means no match.
            for (; i != warpFloorplanMap.length && index == -1; i++) {
                index = -1;
                if (getNodeX(i) == x && getNodeY(i) == y && warpFloorplanMap[i] == targetFloorplanIndex)
                    index = i;
            }
        }
        return index;
    }

    public Short getClosestPointOID(String floorplanName, float x, float y) {
        Byte targetFloorplanIndex = (byte) ArrayUtils.indexOf(floorplanNames, floorplanName);
        Short closestOID;
        if (targetFloorplanIndex < 0)
            closestOID = null;
        else {
            closestOID = null;
            float closestDistance = Float.MAX_VALUE;
            for (short i = 0; i != warpFloorplanMap.length; i++)
                if (warpFloorplanMap[i] == targetFloorplanIndex) {
                    float distance = AStarUtil.resolveDistanceBetweenPoints(getNodeX(i), getNodeY(i), x, y);
                    // The strict comparison keeps the lowest OID on ties; null is returned when
                    // the floorplan is unknown or has no warps.
                    if (distance < closestDistance) {
                        closestOID = i;
                        closestDistance = distance;
                    }
                }
        }

        return closestOID;
    }

    public String getWarpFloorPlan(Short warpOID) {
        // There is no range check, so an invalid OID throws ArrayIndexOutOfBoundsException.
        return floorplanNames[warpFloorplanMap[warpOID]];
    }

    /**
     * @param floorplanNames array of supported floorplan names
     */
    public void setFloorplanNames(String[] floorplanNames) {
        this.floorplanNames = floorplanNames;
    }

    /**
     * @param warpX X value of warps
     */
    public void setWarpX(float[] warpX) {
        this.warpX = warpX;
    }

    /**
     * @param warpY Y value of warps
     */
    public void setWarpY(float[] warpY) {
        this.warpY = warpY;
    }

    /**
     * @param warpFloorplanMap array of warp floorplan index
     */
    public void setWarpFloorplanMap(byte[] warpFloorplanMap) {
        this.warpFloorplanMap = warpFloorplanMap;
    }

    /**
     * @param warpSource array of non bi-directional linked warps
     */
    public void setWarpSource(short[] warpSource) {
        // warpSource[i] and warpDestination[i] together form link i, which getNeighborNodesOID
        // reads in one direction only.
        this.warpSource = warpSource;
    }

    /**
     * @param warpDestination array of non bi-directional linked warps
     */
    public void setWarpDestination(short[] warpDestination) {
        this.warpDestination = warpDestination;
    }

    private boolean validateWarpIndex(Short... index) {
        // Bounds are checked against warpX only, so the other warp arrays must be at least as
        // long; a null index throws on unboxing.
        for (Short currentIndex : index)
            if (currentIndex < 0 || currentIndex >= warpX.length)
                return false;
        return true;
    }

    /**
     * @return The list of floorplan name
     */
    public String[] getFloorplanNames() {
        return floorplanNames;
    }
}
