/*
 * List-backed implementation of the project's Collection interface. each and select build new
 * SimpleCollection instances and leave this one unchanged. add and remove modify the backing
 * ArrayList and return this for chaining.
 */
package com.syrivel.android.common.collection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SimpleCollection<T> implements Collection<T> {
    private List<T> entries = new ArrayList<T>();

    @Override
    public Collection<T> each(CollectionIterator<T> iterator) {
        // each maps rather than visits: the new collection holds whatever iterator.iterate returns
        // for each entry, in the same order, nulls included.
        SimpleCollection<T> collectedEntries = new SimpleCollection<T>();
        for (T entry : entries) {
            collectedEntries.add(iterator.iterate(entry));
        }
        return collectedEntries;
    }

    @Override
    public Collection<T> select(Predicate<T> predicate) {
        SimpleCollection<T> selectedEntries = new SimpleCollection<T>();
        for (T entry : entries) {
            if (predicate.appliesTo(entry)) {
                selectedEntries.add(entry);
            }
        }
        return selectedEntries;
    }

    @Override
    public boolean isEmpty() {
        return entries.isEmpty();
    }

    @Override
    public Collection<T> add(T entry) {
        entries.add(entry);
        return this;
    }

    @Override
    public Collection<T> remove(T element) {
        // List.remove drops only the first element equal to the argument, so duplicates remain,
        // and an element that is absent is ignored.
        entries.remove(element);
        return this;
    }

    @Override
    public Collection<T> removeAll(Predicate<T> predicate) {
        return null;
    }

    @Override
    public List<T> asList() {
        // Returns a copy, so changes to the returned list do not affect this collection, unlike
        // iterator, which walks the live backing list.
        return new ArrayList<T>(entries);
    }

    @Override
    public Iterator<T> iterator() {
        return entries.iterator();
    }

}
