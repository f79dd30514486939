/*
 * Applies a visual style to a row holder given as a plain object.
 */
package com.syrivel.android.uicomponents.cells.adapter;

public interface ListAdapterStyle {
    void applyStyle(Object o);
}
