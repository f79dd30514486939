/*
 * Narrows the list to the entries matching the given text.
 */
package com.syrivel.domain.wayfinding;

/**
 * A list of selectable exhibitors or locations that can be filtered by text.
 */
public interface IExhibitorListProvider {

    void filter(CharSequence constraint);
}
