/*
 * Loads the exhibitors tied to a booth foreign ID from the show-data database and wraps them in a
 * list that answers booth-level questions. An anonymous template maps each row to an Exhibitor,
 * and the results are copied into an ExhibitorListAdapter.
 */
package com.syrivel.android.database;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.android.core.domain.exhibitor.Exhibitor;
import com.syrivel.android.core.domain.exhibitor.ExhibitorProvider;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ExhibitorDataProvider implements ExhibitorProvider {
	@Override
	public ExhibitorListAdapter findExhibitorByBoothForeignId(Object injectedContext, String boothForeignId) {
		Context context = (Context) injectedContext;
		SQLiteQuery exhibitorsQuery = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_get_exhibitors_from_booth);
		List<Exhibitor> exhibitors = exhibitorsQuery.list(new SQLiteQuery.SqliteTemplate<Exhibitor>() {
			@Override
			public Exhibitor execute(Cursor cursor) throws Exception {
				Exhibitor exhibitor = new Exhibitor();
				// Columns are read by position (0 id, 1 name, 2 featured, 5 main), so the select
				// order in the SQL must match; only color is looked up by column name.
				exhibitor.setId(cursor.getInt(0));
				exhibitor.setName(cursor.getString(1));
				exhibitor.setFeatured(SQLiteQueryUtils.getBoolean(cursor, 2));
				exhibitor.setMain(SQLiteQueryUtils.getBoolean(cursor, 5));
				String color = SQLiteQueryUtils.getStringFromFieldName(cursor, "color");
				// Color is stored without the leading hash: ff0000 becomes #ff0000, and a null or
				// empty value leaves the color unset.
				if (StringUtils.isNotNullAndNotEmpty(color))
					exhibitor.setColor("#" + color);
				return exhibitor;
			}
		}, boothForeignId);
		ExhibitorListAdapter adapter = new ExhibitorListAdapter();
		adapter.addAll(exhibitors);
		return adapter;
	}

	public class ExhibitorListAdapter extends ArrayList<Exhibitor> {
		private static final long serialVersionUID = 1L;

		public boolean containsFeaturedExhibitors() {
			ListIterator<Exhibitor> it = listIterator();
			while (it.hasNext()) {
				Exhibitor exhibitor = it.next();
				if (exhibitor.isFeatured())
					return true;
			}
			return false;
		}

		/**
		 * Returns the color of the first exhibitor in list order that has one, or null when none
		 * has one or the list is empty.
		 */
		public String getColor() {
			ListIterator<Exhibitor> it = listIterator();
			while (it.hasNext()) {
				Exhibitor exhibitor = it.next();
				if (exhibitor.getColor() != null)
					return exhibitor.getColor();
			}
			return null;
		}
	}
}
