/*
 * Turns a boolean cursor column into a view visibility: true gives View.VISIBLE, and false gives
 * View.GONE, so the hidden view takes no layout space.
 */
package com.syrivel.android.uicomponents.cells.util;

import android.database.Cursor;
import android.view.View;

import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;

public class ViewUtil {

	public static int displayFlag(Cursor cursor, String fieldName) {
		boolean displayed = SQLiteQueryUtils.getBoolean(cursor, fieldName);
		return displayed ? View.VISIBLE : View.GONE;
	}
}
