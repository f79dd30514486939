/*
 * Copies a LinkedList element by element at construction, then refuses every mutator LinkedList
 * offers, so readers still get its list and deque read methods. The copy is shallow: later changes
 * to the source list do not show here, but the element objects are shared. Inherited bulk removals
 * such as removeAll and retainAll go through the iterator, so they throw as soon as they try to
 * remove an element.
 */
package com.syrivel.android.core.utils.collection;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * A read-only copy of a linked list: every change throws UnsupportedOperationException.
 */
class UnmodifiableLinkedList<E> extends LinkedList<E> {

    private static final long serialVersionUID = 1L;

    /**
     * Calls super.addLast because the overridden add and addLast throw, and so would the
     * LinkedList(Collection) constructor, which goes through the overridden addAll. Order is kept:
     * [a, b, c] copies as [a, b, c]. A null list fails in the for-each loop.
     */
    UnmodifiableLinkedList(LinkedList<E> list) {
        for (E element : list) {
            super.addLast(element);
        }
    }

    /**
     * Builds a new exception on each call, so each one carries the stack trace of the call it
     * rejected.
     */
    private static UnsupportedOperationException readOnly() {
        return new UnsupportedOperationException("This list is read-only");
    }

    @Override
    public boolean add(E element) {
        throw readOnly();
    }

    @Override
    public void add(int index, E element) {
        throw readOnly();
    }

    @Override
    public boolean addAll(Collection<? extends E> elements) {
        throw readOnly();
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> elements) {
        throw readOnly();
    }

    @Override
    public void addFirst(E element) {
        throw readOnly();
    }

    @Override
    public void addLast(E element) {
        throw readOnly();
    }

    @Override
    public boolean offer(E element) {
        throw readOnly();
    }

    @Override
    public boolean offerFirst(E element) {
        throw readOnly();
    }

    @Override
    public boolean offerLast(E element) {
        throw readOnly();
    }

    @Override
    public void push(E element) {
        throw readOnly();
    }

    @Override
    public E set(int index, E element) {
        throw readOnly();
    }

    /**
     * Throws the read-only error even on an empty list, where LinkedList would throw
     * NoSuchElementException.
     */
    @Override
    public E remove() {
        throw readOnly();
    }

    @Override
    public E remove(int index) {
        throw readOnly();
    }

    @Override
    public boolean remove(Object element) {
        throw readOnly();
    }

    @Override
    public E removeFirst() {
        throw readOnly();
    }

    @Override
    public E removeLast() {
        throw readOnly();
    }

    @Override
    public boolean removeFirstOccurrence(Object element) {
        throw readOnly();
    }

    @Override
    public boolean removeLastOccurrence(Object element) {
        throw readOnly();
    }

    /**
     * The queue-style poll methods throw here too, even on an empty list, where LinkedList would
     * return null.
     */
    @Override
    public E poll() {
        throw readOnly();
    }

    @Override
    public E pollFirst() {
        throw readOnly();
    }

    @Override
    public E pollLast() {
        throw readOnly();
    }

    @Override
    public E pop() {
        throw readOnly();
    }

    /**
     * Throws even when the list is already empty.
     */
    @Override
    public void clear() {
        throw readOnly();
    }

    /**
     * Also backs iterator(); its add, set and remove throw.
     */
    @Override
    public ListIterator<E> listIterator(int index) {
        // Navigation is delegated to the list's own iterator over the copied nodes; only the three
        // mutating calls are cut off.
        final ListIterator<E> iterator = super.listIterator(index);
        return new ListIterator<E>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public E next() {
                return iterator.next();
            }

            @Override
            public boolean hasPrevious() {
                return iterator.hasPrevious();
            }

            @Override
            public E previous() {
                return iterator.previous();
            }

            @Override
            public int nextIndex() {
                return iterator.nextIndex();
            }

            @Override
            public int previousIndex() {
                return iterator.previousIndex();
            }

            @Override
            public void remove() {
                throw readOnly();
            }

            @Override
            public void set(E element) {
                throw readOnly();
            }

            @Override
            public void add(E element) {
                throw readOnly();
            }
        };
    }

    /**
     * Wrapped separately because the descending iterator's remove would otherwise delete from the
     * list.
     */
    @Override
    public Iterator<E> descendingIterator() {
        final Iterator<E> iterator = super.descendingIterator();
        return new Iterator<E>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public E next() {
                return iterator.next();
            }

            @Override
            public void remove() {
                throw readOnly();
            }
        };
    }
}
