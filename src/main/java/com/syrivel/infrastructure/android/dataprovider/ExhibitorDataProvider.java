/*
 * Reads exhibitors from the show data database, mapping each row's id, name and booth columns into
 * an Exhibitor. The instance methods serve the ExhibitorProvider interface and the booth listing
 * by delegating to static helpers with the stored context. Callers without an instance can reach
 * the same queries directly through those helpers. Single lookups return null on an empty result,
 * and the per-booth list is empty in that case.
 */
package com.syrivel.infrastructure.android.dataprovider;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.domain.entity.Exhibitor;
import com.syrivel.domain.map.provider.ExhibitorProvider;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorDataProvider implements ExhibitorProvider {

	/**
	 * Public result column names; BOOTH_NUMBER_COLUMN fills the exhibitor's booth value.
	 */
	public static final String ID_COLUMN="id";
	public static final String NAME_COLUMN="name";
	public static final String BOOTH_NUMBER_COLUMN="booth";

    private Context context;

    public ExhibitorDataProvider(Context context)
   	{
        this.context = context;
	}
	
	/**
	 * Returns every exhibitor at the booth with the given foreign id, each tagged with that id.
	 */
	public List<Exhibitor> getExhibitorsInBoothID(String boothForeignID)
	{
        return getExhibitorFromBoothID(context, boothForeignID);
	}

	
	@Override
	public Exhibitor getExhibitorByForeignID(String foreignID)
	{
        return getExhibitorByForeignId(context, foreignID);
	}
	
	public static Exhibitor getExhibitorByForeignId(Context context, String foreignId)
	{
        SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_exhibitor_booth_from_exhibitor_foreign_id);
        return query.addStringParam(":foreignId", foreignId).applyTemplate(new SQLiteQuery.SqliteTemplate<Exhibitor>(){
           @Override
           public Exhibitor execute(Cursor cursor) throws Exception{
               // Only the first row is mapped; no row gives null.
               return cursor.moveToFirst() ?
                     new Exhibitor(cursor.getInt(cursor.getColumnIndex(ID_COLUMN)),
                           cursor.getString(cursor.getColumnIndex(NAME_COLUMN)),
                           cursor.getString(cursor.getColumnIndex(BOOTH_NUMBER_COLUMN))):
                     null;
           }
        }, null);
	}

	@Override
	public Exhibitor findExhibitorByID(String id)
	{
        return getExhibitorByID(context, id);
	}

    /**
     * Keyed on the exhibitor id bound as a string. The Integer overload below converts to this
     * form and throws on a null id.
     */
    public static Exhibitor getExhibitorByID(Context context, String id)
    {
        SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_exhibitor_booth);
        return query.addStringParam(":id", id).applyTemplate(new SQLiteQuery.SqliteTemplate<Exhibitor>(){
            @Override
            public Exhibitor execute(Cursor cursor)throws Exception{
                return cursor.moveToFirst() ?
                        new Exhibitor(cursor.getInt(cursor.getColumnIndex(ID_COLUMN)),
                        cursor.getString(cursor.getColumnIndex(NAME_COLUMN)),
                        cursor.getString(cursor.getColumnIndex(BOOTH_NUMBER_COLUMN))):
                        null;
            }
        }, null);
    }

    public static Exhibitor getExhibitorByID(Context context, Integer id)
    {
        return getExhibitorByID(context, id.toString());
    }

    public static String getExhibitorName(Context context, Integer id)
    {
        // The Integer is unboxed with intValue, so a null id throws before the query runs. The
        // name is the query's single string result.
        String exhibitorName = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_exhibitor_name).addParam(":id", id.intValue()).execForString();
        return exhibitorName;
    }
	
	public static List<Exhibitor> getExhibitorFromBoothID(Context context, final String boothForeignID) {
        SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_select_exhibitor_by_booth);
        return query.addStringParam(":foreignid", boothForeignID).applyTemplate(new SQLiteQuery.SqliteTemplate<List<Exhibitor>>() {
            @Override
            public List<Exhibitor> execute(Cursor cursor) throws Exception {
                List<Exhibitor> exhibitors=new ArrayList<Exhibitor>();
                if(cursor.moveToFirst())
                   do{
                       Exhibitor exhibitor = new Exhibitor(cursor.getInt(cursor.getColumnIndex(ID_COLUMN)),
                                                           cursor.getString(cursor.getColumnIndex(NAME_COLUMN)),
                                                           cursor.getString(cursor.getColumnIndex(BOOTH_NUMBER_COLUMN)));
                       // The booth's foreign id is not read from the row; it is copied onto each
                       // exhibitor from the parameter, which is why the parameter is final.
                       exhibitor.setBoothForeignID(boothForeignID);
                       exhibitors.add(exhibitor);
                   }while(cursor.moveToNext());
                return exhibitors;
            }
        }, new ArrayList<Exhibitor>());
	}
}
