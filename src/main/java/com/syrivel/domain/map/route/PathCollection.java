package com.syrivel.domain.map.route;

import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.utils.ISerializable;
import com.syrivel.domain.map.utils.SerializeStream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Create and populate a collection of FloorplanPath.
 * It keep track of the current path under construction, thus the 
 * insertion point.
 * 
 *
 */
public class PathCollection implements ISerializable, Iterable<FloorplanPath>
{
	/**
	 * Iterator implementation for this PathCollection.
	 * 
	 *
	 */
	private class InnerEnumerator implements Iterator<FloorplanPath>
	{
		/**
		 * The walk starts at the head when the iterator is created. Later inserts append after the
		 * tail, so they appear in a walk that has not yet passed the tail.
		 */
		private PathNode current;
		
		InnerEnumerator()
		{
			current = head;
		}

		@Override
		public boolean hasNext()
		{
			return current != null;
		}

		@Override
		public FloorplanPath next()
		{
			// Calling this after hasNext() returns false throws a NullPointerException.
			FloorplanPath pathToReturn = current.getData();
			current  = current.next();
			return pathToReturn;
		}

		@Override
		public void remove()
		{
			//Not used 			
		}
	}
	
	public class PathNode
	{
		private PathNode next;
		private PathNode previous;
		private FloorplanPath data;
		
		PathNode(FloorplanPath data)
		{
			this.data = data;
		}
		
		void attachNext(PathNode node)
		{
			this.next = node;
			// Links both directions so that previous() works. It overwrites any existing next
			// link.
			node.previous = this;
		}
		
		public PathNode next()
		{
			return next;
		}
		
		public PathNode previous()
		{
			return previous;
		}
		
		public FloorplanPath getData()
		{
			return data;
		}
	}
	
	/**
	 * Always the tail; inserts go after it, so the list keeps insertion order.
	 */
	private PathNode currentInsertNode;
	private PathNode head;
	private int nodeCount = 0;
	
	/**
	 * Check if this collection is empty or not. It is 
	 * considered empty if no node were added to it.
	 * 
	 * @return true if is empty, false otherwise.
	 */
	public boolean isEmpty()
	{
		return nodeCount == 0;
	}
	
	/**
	 * Get the first inserted {@link FloorplanPath},
	 * 
	 * @return first inserted FloorplanPath.
	 */
	public FloorplanPath getFirst()
	{
		// On an empty collection head is null, so callers must check isEmpty() first.
		return head.getData();
	}
	
	@Override
	public void serialize(SerializeStream output)
	{
		// The count comes first so that deserialize knows how many paths follow.
		output.writeInt(nodeCount);
		for(FloorplanPath path : this)
		{
			path.serialize(output);
		}
	}

	@Override
	public void deserialize(SerializeStream input)
	{
		// Appends to whatever is already stored, so deserializing into a non-empty collection
		// keeps the existing paths.
		int dataCount = input.readInt();
		for(int i = 0; i != dataCount; i++)
		{
			insert(FloorplanPath.newFromStream(input));
		}
	}

	/**
	 * Iterate through all inserted FloorplanPath and retrieve only those for a give floor plan name.
	 * 
	 * @param floorplanName - the name the floorplan that inserted FloorplanPath were associated to.
	 * 
	 * @return all FloorplanPath that are associated with the given floor plan name.
	 */
	public List<FloorplanPath> getPathsForFloorplan(String floorplanName)
	{
		List<FloorplanPath> paths = new ArrayList<>();
		for(FloorplanPath path : this)
		{
			// Compared from the argument's side, so a null name on a stored path does not throw,
			// but a null argument does.
			if(floorplanName.equals(path.getFloorplanName()))
			{
				paths.add(path);
			}
		}
		return paths;
	}
	
	public PathNode getFirstPathOnFloorplan(String floorplanName)
	{
		PathNode targetNode = null;
		// The loop stops at the first match and returns null when no path is on that floorplan.
		for(PathNode i = head; i != null && targetNode == null; i = i.next())
		{
			if(floorplanName.equals(i.getData().getFloorplanName()))
			{
				targetNode = i;
			}
		}
		
		return targetNode;
	}
	
	@Override
	public Iterator<FloorplanPath> iterator()
	{
		return new InnerEnumerator();
	}

	/**
	 * Insert a new FloorplanPath into the collection.
	 * 
	 * @param path - floorplan path to be inserted in this collection.
	 */
	public void insert(FloorplanPath path)
	{
		if(head == null)
		{
			head = new PathNode(path);
			currentInsertNode = head;
		}
		else
		{
			currentInsertNode.attachNext(new PathNode(path));
			currentInsertNode = currentInsertNode.next();
		}
		
		nodeCount++;
	}

	public boolean overlay(MapPosition currentUserPosition)
	{
		boolean overlapped = false;
		
		for(FloorplanPath floorplanPath : this)
		{
			// Only the two ends of each path are tested, not the points between them. Empty paths
			// test the default point twice.
			if(currentUserPosition.overlay(floorplanPath.getFirstPoint(), floorplanPath.getFloorplanName()) ||
				currentUserPosition.overlay(floorplanPath.getLastPoint(), floorplanPath.getFloorplanName()))
			{
				overlapped = true;
				break;
			}
		}
		
		return overlapped;
	}
}
