/*
 * Static helpers for lists: shallow copies into a new LinkedList or ArrayList, wrapping a
 * LinkedList in UnmodifiableLinkedList, and a comma-joined text form of any collection.
 */
package com.syrivel.android.core.utils.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class CollectionUtils {

	public static <T> List<T> buildLinkedListCopy(List<T> points) {
		LinkedList<T> copy = new LinkedList<T>();
		copy.addAll(points);
		return copy;
	}
	
	public static <E> LinkedList<E> unmodifiableLinkedList(LinkedList<E> list) {
		return new UnmodifiableLinkedList<E>(list);
	}
	
	public static <T> List<T> buildArrayListCopy(List<T> points) {
		ArrayList<T> copy = new ArrayList<T>();
		copy.addAll(points);
		return copy;
	}
	
	public static <E> LinkedList<E> unmodifiableArrayList(LinkedList<E> list) {
		return new UnmodifiableLinkedList<E>(list);
	}

	/**
	 * Appends each element's string form followed by a comma, so the result always ends with a
	 * comma when non-empty: elements a and b give "a,b,", and an empty collection gives "".
	 */
	public static <E> String collectionToString(Collection<E> elements) {
		StringBuilder buff = new StringBuilder();
		for(E element : elements){
			buff.append(element + ",");
		}
		
		return buff.toString();
	}
}
