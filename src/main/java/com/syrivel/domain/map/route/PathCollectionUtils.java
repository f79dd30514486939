/*
 * Walks a chain of path nodes forward to the first node whose floorplan differs from the given
 * node's.
 */
package com.syrivel.domain.map.route;

import com.syrivel.domain.map.route.PathCollection.PathNode;

public class PathCollectionUtils
{
	public static PathNode moveToNextFloorplan(PathNode node)
	{
		String currentFloorplan = node.getData().getFloorplanName();
		PathNode i = node;
		// Returns null if every later node is on the same floorplan; the given node must not be
		// null.
		while(i != null && i.getData().getFloorplanName().equals(currentFloorplan))
		{
			i = i.next();
		}
		
		return i;
	}
}
