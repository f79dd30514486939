/*
 * Shows list rows whose title column holds a date, printed as a long weekday and month. It reuses
 * the parent's layout, holder, events and alphabetic indexer, and replaces only the binding.
 */
package com.syrivel.infrastructure.android.view.data.binder;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;

import com.syrivel.android.core.utils.DateUtils;
import com.syrivel.atouch.infrastructure.android.image.ImageResourceLoader;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.view.data.DataListView;

import java.util.Date;

public class DateDataListBinder extends DefaultDataListBinder {

	@Override
	public void bindView(LayoutInflater inflater, View view, Context context, Cursor cursor, DataListView dataListView, ImageResourceLoader imageResourceLoader) {
		// The holder is the one created by the inherited newView.
		final DataHolder holder = (DataHolder) view.getTag();
		// Reads the title column as a date rather than as text, then formats it for the given
		// context.
		Date titleDate = SQLiteQueryUtils.getDateFromFieldName(cursor, "title");
		holder.title.setText(DateUtils.formatLongWeekdayLongMonth(context, titleDate));
	}
}
