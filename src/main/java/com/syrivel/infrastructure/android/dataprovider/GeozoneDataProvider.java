/*
 * Looks up one geozone by foreign id in the show data database and builds a Geozone from its id,
 * name, foreign id, floorplan and object type columns.
 */
package com.syrivel.infrastructure.android.dataprovider;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.domain.entity.Geozone;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

public class GeozoneDataProvider
{
	protected static final String ID_COLUMN="id";
	private static final String NAME_COLUMN="name";
	protected static final String FOREIGN_ID_COLUMN="foreignid";
	/**
	 * Read as the geozone's type, the last constructor argument.
	 */
	private static final String GEOZONE_TYPE="objecttype";
	protected static final String FLOORPLAN_NAME_COLUMN="floorplan";

	public static Geozone getGeozoneByForeignID(Context context, String foreignID)
	{
        return SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_geozone)
                                 .addStringParam(":foreignid", foreignID)
                                 .applyTemplate(new SQLiteQuery.SqliteTemplate<Geozone>() {
                                     @Override
                                     public Geozone execute(Cursor cursor)throws Exception {
                                         // There is no moveToFirst here, unlike the booth and
                                         // exhibitor lookups: the row is read wherever the cursor
                                         // stands when execute is called.
                                         return new Geozone(cursor.getInt(cursor.getColumnIndex(ID_COLUMN)), cursor.getString(cursor.getColumnIndex(NAME_COLUMN)),
                                                 cursor.getString(cursor.getColumnIndex(FOREIGN_ID_COLUMN)), cursor.getString(cursor.getColumnIndex(FLOORPLAN_NAME_COLUMN)),
                                                 cursor.getString(cursor.getColumnIndex(GEOZONE_TYPE)));
                                     }
                                 }, null);

	}
}
