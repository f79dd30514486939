/*
 * Reads an array resource and returns its first entry stored as a #RRGGBB colour, or 0 when there
 * is none.
 */
package com.syrivel.infrastructure.android.view.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

public class StyleUtils {


	public static int getColorFromXmlStyles(int styleId, Resources resources) {

		int color = 0;
		TypedArray array;
		array = resources.obtainTypedArray(styleId);

		for (int i = 0; i < array.length(); i++) {
			TypedValue value = new TypedValue();
			array.getValue(i, value);


			// Only the RGB8 type matches, so #AARRGGBB entries are skipped.
			switch (value.type) {
				case TypedValue.TYPE_INT_COLOR_RGB8:
					color = value.data;
					return color;
			}
		}
		return color;
	}

}
