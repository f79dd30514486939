package com.syrivel.domain.map.route.astar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AStarResolver {
    private static final float EPSILON_MAX_TIME_WAY_LONGER_THAN_OPTIMAL_SOLUTION = 2;
    private Map<Short, Float> gValues;
    private Map<Short, Float> hValues;
    private Map<Short, Short> parentMap;
    /**
     * AStar OID values for the two points: the start point the path begins from,
     * and the end point the path must reach
     */
    private Short startNodeOID;
    private Short endNodeOID;

    private AStarNodeProvider provider;

    public AStarResolver(AStarNodeProvider provider, Short startOIDNode, Short endOIDNode) {
        this.provider = provider;
        this.startNodeOID = startOIDNode;
        this.endNodeOID = endOIDNode;
    }

    /**
     * The method returns the path between the two point which has been initialized using
     * the constructor of this class
     * If one or both point are not valid, or the way may not exists, the method will return null, otherwise
     * the method will return a list of point OID to be crossed to reach the end point from this starting point
     *
     * @return the list of OID of the point
     */
    public List<Short> resolvePath() {
        // Null is returned when either OID is null, when start and end are the same point, or when
        // the search finds no way.
        return !(startNodeOID == null || endNodeOID == null || startNodeOID.equals(endNodeOID) || !computePath()) ?
                buildPath() : null;
    }

    /**
     * Build the way from the computed data
     *
     * @return the way as a list of OIDs of the points
     */
    private List<Short> buildPath() {
        List<Short> path = new ArrayList<Short>();
        Short currentNode = endNodeOID;
        do {
            path.add(currentNode);
            currentNode = parentMap.get(currentNode);
        } while (!currentNode.equals(startNodeOID));
        path.add(currentNode);

        // Parents were followed from the end back to the start, so the list is reversed to read
        // from start to end.
        Collections.reverse(path);
        return path;
    }

    /**
     * Insert the node into the sorted list, following the f value, the insertion point is found
     * by scanning the list from its start
     *
     * @param targetOID      the oid we want to add to the open list
     * @param sortedOIDList the sorted list of nodes
     */
    private void insertIntoSortedList(Short targetOID, List<Short> sortedOIDList) {
        if (sortedOIDList.size() == 0)
            sortedOIDList.add(targetOID);
        else {
            boolean greaterThen = true;
            Integer currentIndex = 0;
            // The target goes before the first entry whose f is not smaller than its own, so ties
            // go ahead of existing equal entries. With f values [2, 5, 5], a target of 5 is
            // inserted at index 1.
            while (greaterThen && sortedOIDList.size() > currentIndex) {
                if (getF(targetOID) > getF(sortedOIDList.get(currentIndex)))
                    greaterThen = true;
                else
                    greaterThen = false;
                if (greaterThen)
                    currentIndex++;
            }
            sortedOIDList.add(currentIndex, targetOID);
        }
    }

    /**
     * Compute the path using AStar algorithm
     *
     * @return true if a way could be found, false otherwise
     */
    private boolean computePath() {
        List<Short> openNodesOID = new ArrayList<Short>();
        List<Short> closedNodesOID = new ArrayList<Short>();

        //init variables
        parentMap = new HashMap<Short, Short>();
        gValues = new HashMap<Short, Float>();
        hValues = new HashMap<Short, Float>();

        openNodesOID.add(startNodeOID);

        float currentGValue;
        boolean wayResolved = false;
        Short currentNode = startNodeOID;
        while (!wayResolved && openNodesOID.size() > 0) {
            // The open list is kept sorted by ascending f, so its head is the best candidate.
            Short bestNode = openNodesOID.get(0);
            // The search stops only when the end node reaches the head of the open list, not when
            // it is first found as a neighbour.
            if (!bestNode.equals(endNodeOID)) {
                currentNode = bestNode;
                closedNodesOID.add(currentNode);
                openNodesOID.remove(currentNode);
                currentGValue = getGValue(currentNode);
                for (Short neighborNode : provider.getNeighborNodesOID(currentNode)) {
                    if (!closedNodesOID.contains(neighborNode)) {
                        float cumulativeScore = provider.getNodeCost(currentNode, neighborNode) + currentGValue;
                        // A node already in the open list is updated only when the new path to it
                        // is cheaper. Its parent and position then change with it.
                        if (!openNodesOID.contains(neighborNode) || cumulativeScore < getGValue(neighborNode)) {
                            setGValue(neighborNode, cumulativeScore);
                            setParent(neighborNode, currentNode);
                            // The old entry is removed before re-insertion so the node appears
                            // once and sits at the place matching its new f.
                            if (openNodesOID.contains(neighborNode))
                                openNodesOID.remove(neighborNode);
                            insertIntoSortedList(neighborNode, openNodesOID);
                        }
                    }
                }
            } else
                wayResolved = true;
        }

        return wayResolved;
    }

    /**
     * @param nodeOID THe OID of the point where we want to retain the GValue
     * @return The GValue stored in order to get the path to that point
     */
    private float getGValue(Short nodeOID) {
        // A node with no stored value counts as 0, which gives the start node a cost of 0.
        return !gValues.containsKey(nodeOID) ? 0 : gValues.get(nodeOID);
    }

    /**
     * Set the GValue of a point
     *
     * @param nodeOID the OID of the point where we want to set the GValue
     * @param value   the corresponding GValue for the point
     */
    private void setGValue(Short nodeOID, float value) {
        gValues.put(nodeOID, value);
    }

    /**
     * Set the parent object of a point
     *
     * @param currentNode the OID of the point where we want to set the parent
     * @param newParent      the OID of point that must be put as parent
     */
    private void setParent(Short currentNode, Short newParent) {
        if (parentMap.containsKey(newParent))
            parentMap.remove(currentNode);
        parentMap.put(currentNode, newParent);
    }

    /**
     * @param nodeOID the point we want the f value from
     * @return the f value for this point
     */
    private Float getF(Short nodeOID) {
        Float f;
        // The end node always has f 0, so it sorts ahead of every node whose f is 0 or more.
        if (nodeOID.equals(endNodeOID))
            f = 0f;
        else {
            Float h;
            if (hValues.containsKey(nodeOID))
                h = hValues.get(nodeOID);
            else {
                h = provider.getHeuristicCost(nodeOID, endNodeOID);
                hValues.put(nodeOID, h);
            }
            float g = getGValue(nodeOID);
            // The heuristic is weighted three times, so the way found can be longer than the
            // shortest one. With h = 4 and g = 2, f = 14.
            f = 3.0F * h + g;
        }

        return f;
    }
}
