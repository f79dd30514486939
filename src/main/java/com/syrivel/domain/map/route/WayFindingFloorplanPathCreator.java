package com.syrivel.domain.map.route;

import com.syrivel.domain.map.route.astar.AStarNodeProvider;
import com.syrivel.domain.map.route.astar.AStarResolver;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.domain.map.utils.PointFCollection;

import java.util.List;

/**
 * Create the points of a way finding path between two nodes of a graph, resolved
 * with the A* algorithm.
 *  
 *
 */
public class WayFindingFloorplanPathCreator
{
	
	/**
	 * Resolve the path between a source node and a destination node with the A* algorithm
	 * and convert the resulting nodes into points.
	 * 
	 * @param startOID - the source node
	 * @param endOID - the destination node
	 * @param provider - A* data graph provider.
	 * 
	 * @return a {@link PointFCollection} of the points describing the path, empty if no path was found.
	 */
	public PointFCollection createFromAStartAlgorithm(short startOID, short endOID, AStarNodeProvider provider)
	{
		AStarResolver wayFindingRequest = new AStarResolver(provider, startOID, endOID);
		
		List<Short> oidPath = wayFindingRequest.resolvePath();
		
		PointFCollection collection;
		
		//If no path has been found
		if(oidPath == null)
		{
			collection = new PointFCollection();
		}
		else
		{
			PointF[] points = new PointF[oidPath.size()];
			
			//Build the point describing the path
			for(int i = 0; i != points.length; i++)
			{
				// Point i is the position of node i, so the points keep the order of the resolved
				// path from start to end.
				points[i] = new PointF(provider.getNodeX(oidPath.get(i)), provider.getNodeY(oidPath.get(i)));
			}
			
			collection = new PointFCollection(points);
		}
		
		return collection;
	}
}
