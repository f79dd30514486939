/*
 * Looks up booths in the show data database for the map layer, mapping each row to a Booth from
 * its id, number, foreign id and floorplan columns. The context given to the constructor is reused
 * by every query. Single lookups return null when the query yields no row, and the favorites list
 * is empty in that case.
 */
package com.syrivel.infrastructure.android.dataprovider;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.map.provider.IBoothDataProvider;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

import java.util.ArrayList;
import java.util.List;

public class BoothDataProvider implements IBoothDataProvider {
	
	/**
	 * Result column names shared by all three mappers; each query resource is read through these
	 * four names.
	 */
	protected static final String ID_COLUMN="id";
	protected static final String NUMBER_COLUMN="number";
	protected static final String FOREIGN_ID_COLUMN="foreignid";
	protected static final String FLOORPLAN_NAME_COLUMN="floorplan";

    /**
     * Held for the provider's lifetime and passed to each query factory call.
     */
    private Context context;
	
	public BoothDataProvider(Context context)
	{
        this.context=context;
	}

	public Booth getBoothByForeignID(String foreignID)
	{
        SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_booth);
        return query.addStringParam(":foreignid", foreignID)
                    .applyTemplate(new SQLiteQuery.SqliteTemplate<Booth>() {
                        @Override
                        public Booth execute(Cursor cursor)throws Exception {
                            // moveToFirst guards the read: an empty result gives null, and with
                            // several rows only the first is used.
                            return cursor.moveToFirst() ? new Booth(cursor.getInt(cursor.getColumnIndex(ID_COLUMN)),
                                    cursor.getString(cursor.getColumnIndex(NUMBER_COLUMN)),
                                    cursor.getString(cursor.getColumnIndex(FOREIGN_ID_COLUMN)),
                                    cursor.getString(cursor.getColumnIndex(FLOORPLAN_NAME_COLUMN))) : null;
                        }
                }, null);

	}

	
	/**
	 * Same mapping as getBoothByForeignID, but keyed on the booth's own id, bound as a string.
	 */
	public Booth getBoothByID(String boothId)
	{
        SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_booth_by_id);
        return query.addStringParam(":id", boothId)
                    .applyTemplate(new SQLiteQuery.SqliteTemplate<Booth>() {
                        @Override
                        public Booth execute(Cursor cursor)throws Exception {
                            return cursor.moveToFirst() ? new Booth(cursor.getInt(cursor.getColumnIndex(ID_COLUMN)),
                                    cursor.getString(cursor.getColumnIndex(NUMBER_COLUMN)),
                                    cursor.getString(cursor.getColumnIndex(FOREIGN_ID_COLUMN)),
                                    cursor.getString(cursor.getColumnIndex(FLOORPLAN_NAME_COLUMN))) : null;
                        }
                }, null);
	}
	
	public Iterable<Booth> getAllFavoriteBooth()
	{
        SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_favorite_booths);
        return query.applyTemplate(new SQLiteQuery.SqliteTemplate<List<Booth>>() {
            @Override
            public List<Booth> execute(Cursor cursor) throws Exception {
                List<Booth> booths=new ArrayList<Booth>();
                // Rows are read only after moveToFirst succeeds, so an empty result returns the
                // empty list built just above.
                if(cursor.moveToFirst())
                    do {
                        booths.add(new Booth(cursor.getInt(cursor.getColumnIndex(ID_COLUMN)),
                                cursor.getString(cursor.getColumnIndex(NUMBER_COLUMN)),
                                cursor.getString(cursor.getColumnIndex(FOREIGN_ID_COLUMN)),
                                cursor.getString(cursor.getColumnIndex(FLOORPLAN_NAME_COLUMN))));
                    } while (cursor.moveToNext());
                return booths;
            }
        }, new ArrayList<Booth>());
	}

}
