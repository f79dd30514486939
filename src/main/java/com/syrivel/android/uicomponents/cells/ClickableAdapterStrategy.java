/*
 * Callback for handling a click on a view together with a cursor.
 */
package com.syrivel.android.uicomponents.cells;

import android.database.Cursor;
import android.view.View;

public interface ClickableAdapterStrategy {
    public abstract void executeClick(View v, Cursor cursor);
}
