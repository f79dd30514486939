/*
 * A yes-or-no test on one entry, used by Collection.select and removeAll.
 */
package com.syrivel.android.common.collection;

public interface Predicate<T> {

    boolean appliesTo(T entry);
}
