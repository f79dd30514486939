package com.syrivel.domain.map.route;

import com.syrivel.domain.map.utils.ISerializable;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.domain.map.utils.Rect;
import com.syrivel.domain.map.utils.SerializeStream;

/**
 * Represent a path on a floorplan.
 * Each path has a starting point - an ending point - a start type - an end type - and the floorplan name
 * where is in.
 * 
 *
 */
public class FloorplanPath implements ISerializable
{
	public enum WayFindingPathPointType
	{
		START,
		END,
		WARP_NEXT,
		WARP_PREVIEW,
	}
	
	private WayFindingPathPointType startPointType;
	private WayFindingPathPointType endPointType;
	private PointF[] path;
	private String floorplanName;
	
	/**
	 * An empty path starting with START and ending with END on a floorplan named "", matching what
	 * deserialize rebuilds for a zero count.
	 */
	public static final FloorplanPath newNullPath()
	{
		return new FloorplanPath(WayFindingPathPointType.START, WayFindingPathPointType.END, new PointF[0], "");
	}
	
	/**
	 * Uses the no-argument constructor, so every field comes from the stream.
	 */
	public static final FloorplanPath newFromStream(SerializeStream input)
	{
		FloorplanPath floorplanPath = new FloorplanPath();
		floorplanPath.deserialize(input);
		return floorplanPath;
	}
	
	public static final FloorplanPath newPath(WayFindingPathPointType startPointType, WayFindingPathPointType endPointType, PointF[] path, String floorplanName)
	{
		return new FloorplanPath(startPointType, endPointType, path, floorplanName);
	}
	
	/**
	 * Create a FloorplanPath.
	 * 
	 * @param startPointType - the path starting point type (type as {@link WayFindingPathPointType} enum object).
	 * @param endPointType - the path ending point type (type as {@link WayFindingPathPointType} enum object).
	 * @param path - the point that describe the path ({@link PointF}).
	 * @param floorplanName - the associated floorplan for this path.
	 */
	private FloorplanPath(WayFindingPathPointType startPointType, WayFindingPathPointType endPointType, PointF[] path, String floorplanName)
	{
		this.startPointType = startPointType;
		this.endPointType = endPointType;
		// The array is stored as given, so changes the caller makes to it are visible through this
		// path.
		this.path = path;
		this.floorplanName = floorplanName;
	}
	
	/**
	 * Create an uninitialized FloorplanPath, to be filled by deserialization.
	 */
	private FloorplanPath()
	{
		
	}
	
	/**
	 * Check if this path is empty, a path is empty if its point array describing it is null
	 * or zero length. 
	 * 
	 * @return true is this path is empty (or null), false otherwise.
	 */
	public boolean isEmpty()
	{
		return path == null || path.length == 0;
	}
	
	/**
	 * Get the name of the floorplan related to this path.
	 * 
	 * @return the name of the floorplan.
	 */
	public String getFloorplanName()
	{
		return floorplanName;
	}
	
	/**
	 * Get the array of floorplan points that represent this path.
	 * 
	 * @return the array of points.
	 */
	public PointF[] getPath()
	{
		return path;
	}
	
	/**
	 * Get the start type of path enum.
	 * 
	 * @return enum type representing the start of the path.
	 */
	public WayFindingPathPointType getStartPointType()
	{
		return startPointType;
	}
	
	/**
	 * Get the end type of path enum.
	 * 
	 * @return enum type representing the end of the path.
	 */
	public WayFindingPathPointType getEndPointType()
	{
		return endPointType;
	}
	
	/**
	 * Get the first point of the array point that describe the path. If this path is empty
	 * a new default {@link PointF} object will be returned.
	 * 
	 * @return first point of the array point that describe the path, or a new default
	 * {@link PointF} object if this path is empty.
	 */
	public PointF getFirstPoint()
	{
		// An empty path gives a fresh default point instead of throwing, so callers such as the
		// overlap check need no empty test.
		return isEmpty() 
				? 	new PointF()
				:	path[0];
	}
	
	/**
	 * Get the last point of the array point that describe the path. If this path is empty
	 * a new default {@link PointF} object will be returned.
	 * 
	 * @return last point of the array point that describe the path, or a new default
	 * {@link PointF} object if this path is empty.
	 */
	public PointF getLastPoint()
	{
		return isEmpty()
				?	new PointF()
				:	path[path.length - 1];
	}
	
	@Override
	public void serialize(SerializeStream output)
	{
		// An empty path is written as a single 0 count with no types and no name; deserialize
		// relies on that layout.
		if(isEmpty())
		{
			output.writeInt(0);
		}
		else
		{
			output.writeInt(path.length);
			for(PointF point : path)
			{
				output.writeFloat(point.x);
				output.writeFloat(point.y);
			}
			
			// Enum names are written so that valueOf can read them back; renaming an enum constant
			// breaks paths that were already serialized.
			output.writeString(getStartPointType().toString());
			output.writeString(getEndPointType().toString());
			// A null name is written as "", so after a round trip the name is never null.
			output.writeString(floorplanName == null ? "" : floorplanName);
		}
	}

	@Override
	public void deserialize(SerializeStream input)
	{
		int dataCount = input.readInt();
		path = new PointF[dataCount];
		// The point count is read from the stream; a negative count makes the array allocation
		// throw.
		for(int i = 0; i != dataCount; i++)
		{
			// Java evaluates arguments left to right, so x is read before y, matching the write
			// order.
			path[i] = new PointF(input.readFloat(), input.readFloat());
		}
		
		//An empty path is serialized as its point count only
		if(dataCount == 0)
		{
			startPointType = WayFindingPathPointType.START;
			endPointType = WayFindingPathPointType.END;
			floorplanName = "";
			return;
		}
		
		startPointType = WayFindingPathPointType.valueOf(input.readString());
		endPointType = WayFindingPathPointType.valueOf(input.readString());
		floorplanName = input.readString();
	}

	@Override
	public String toString()
	{
		return path.toString();
	}
	
	/**
	 * Get a rectangle that surround this entire path.
	 * 
	 * @return a rectangle that surround this entire path.
	 */
	public Rect getBounds()
	{
		// The values start at the extremes so the first point sets every bound. A path with no
		// points returns a rectangle from MAX_VALUE to MIN_VALUE.
		float top = Float.MAX_VALUE;
		float left = Float.MAX_VALUE;
		// Float.MIN_VALUE is the smallest positive float, not the most negative one. If every x or
		// y is negative, right or bottom stays near zero.
		float right = Float.MIN_VALUE;
		float bottom = Float.MIN_VALUE;
		for(PointF point : path)
		{
			top = Math.min(top, point.y);
			left = Math.min(left, point.x);
			
			
			right = Math.max(right, point.x);
			bottom = Math.max(bottom, point.y);
		}
		
		return new Rect(left, top, right, bottom);
	}
}
