/*
 * Holds an ordered list of float points that can grow at either end and exposes it as an array or
 * through an iterator.
 */
package com.syrivel.domain.map.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PointFCollection implements Iterable<PointF> {

	private List<PointF> pointFList;
	
	public PointFCollection() {
		pointFList = new ArrayList<PointF>();
	}
	
	public PointFCollection(PointF[] points) {
		pointFList = new ArrayList<PointF>();
		// Points from the array are added as given, without the duplicate check that prepend and
		// append apply.
		pointFList.addAll(Arrays.asList(points));
	}
	
	public PointFCollection prepend(float x, float y) {
		// Skips the point when it equals the current first point, so prepending (2,3) to
		// [(2,3),(5,5)] leaves the list unchanged; points further in are not compared.
		if(pointFList.size() == 0 || !pointFList.get(0).equals(x, y) )
			pointFList.add(0, new PointF(x, y));
		return this;
	}
	
	public PointFCollection append(float x, float y) {
		if(pointFList.size() == 0 || !pointFList.get(pointFList.size() - 1).equals(x, y) )
			pointFList.add(new PointF(x, y));
		return this;
	}
	
	public PointF[] toArray() {
		return pointFList.toArray(new PointF[0]);
	}
	
	public boolean isEmpty() {
		return pointFList.isEmpty();
	}
	
	@Override
	public Iterator<PointF> iterator() {
		return pointFList.iterator();
	}
}
