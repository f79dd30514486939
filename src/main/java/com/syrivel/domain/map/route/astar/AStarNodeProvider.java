/*
 * Nodes are short OIDs, and neighbors, the cost between two nodes, the heuristic estimate and node
 * coordinates are all looked up by OID.
 */
package com.syrivel.domain.map.route.astar;

/**
 * Graph of points identified by OID, as walked by the A* resolver.
 */
public interface AStarNodeProvider {

    short[] getNeighborNodesOID(Short nodeOID);

    float getNodeCost(Short startOID, Short endOID);

    float getHeuristicCost(Short startOID, Short endOID);

    float getNodeX(Short nodeOID);

    float getNodeY(Short nodeOID);
}
