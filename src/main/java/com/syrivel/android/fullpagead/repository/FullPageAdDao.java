/*
 * Runs stored SQL queries for full-page ads and turns each result row into a FullPageAd. Each
 * public finder builds its query from a string resource through SQLiteQueryFactory and binds one
 * named string parameter. It also supplies a template whose execute walks the cursor, maps rows
 * with castResultToFullPageAd and collects them in query order. The three finders differ only in
 * the SQL resource and the parameter name, so a new lookup can follow the same pattern.
 */
package com.syrivel.android.fullpagead.repository;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.fullpagead.FullPageAd;
import com.syrivel.android.fullpagead.R;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

import java.util.ArrayList;
import java.util.List;

class FullPageAdDao {

    /**
     * Passed with the resource ID to buildShowDataQuery on every query.
     */
    private Context context;

    FullPageAdDao(Context context){
        this.context = context;
    }

    /**
     * Columns are found by name, so each query must select promo_slot_id, exhibitor_id,
     * purchased_promo_id, display_weight and smart_action; the first four are read as ints.
     */
    private FullPageAd castResultToFullPageAd(Cursor cursor) {
        FullPageAd fullPageAd = new FullPageAd();
        fullPageAd.setPromoSlotId(cursor.getInt(cursor.getColumnIndex("promo_slot_id")));
        fullPageAd.setExhibitorId(cursor.getInt(cursor.getColumnIndex("exhibitor_id")));
        fullPageAd.setPurchasedPromoID(cursor.getInt(cursor.getColumnIndex("purchased_promo_id")));
        fullPageAd.setDisplayWeight(cursor.getInt(cursor.getColumnIndex("display_weight")));
        fullPageAd.setSmartAction(cursor.getString(cursor.getColumnIndex("smart_action")));
        return fullPageAd;
    }

    public List<FullPageAd> findFullPageAdsFromCode(String code) {
        return SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_req_get_all_fullpageads_for_code)
                .addStringParam(":code", code)
                .applyTemplate(new SQLiteQuery.SqliteTemplate<List<FullPageAd>>() {
                    @Override
                    public List<FullPageAd> execute(Cursor cursor) throws Exception {
                        List<FullPageAd> fullPageAdList = new ArrayList<>();
                        // The do/while reads the current row before it moves, so execute relies on
                        // the cursor already sitting on the first row; the loop ends when
                        // moveToNext returns false after the last row.
                        do {
                            FullPageAd fullPageAd = castResultToFullPageAd(cursor);
                            fullPageAdList.add(fullPageAd);
                        } while (cursor.moveToNext());
                        // The template closes the cursor itself once every row has been copied
                        // into the list.
                        cursor.close();
                        return fullPageAdList;
                    }
                }, new ArrayList<FullPageAd>());
    }

    /**
     * Same row mapping and cursor walk as findFullPageAdsFromCode, bound to :categoryId.
     */
    public List<FullPageAd> findFullPageAdsFromCategory(String categoryId) {
        return SQLiteQueryFactory.buildShowDataQuery(context,R.string.sql_req_get_all_fullpageads_for_category)
                .addStringParam(":categoryId",categoryId)
                .applyTemplate(new SQLiteQuery.SqliteTemplate<List<FullPageAd>>() {
                    @Override
                    public List<FullPageAd> execute(Cursor cursor) throws Exception {
                        List<FullPageAd> fullPageAdList = new ArrayList<>();
                        do {
                            FullPageAd fullPageAd = castResultToFullPageAd(cursor);
                            fullPageAdList.add(fullPageAd);
                        }while(cursor.moveToNext());
                        cursor.close();
                        return fullPageAdList;
                    }
                },new ArrayList<FullPageAd>());
    }

    /**
     * The resource name is singular, but the template still collects every row the query returns.
     */
    public List<FullPageAd> findFullPageAdsFromExhibitor(String exhibitorId) {
        return SQLiteQueryFactory.buildShowDataQuery(context,R.string.sql_req_get_fullpagead_from_exhibitor)
                .addStringParam(":exhibitorId",exhibitorId)
                .applyTemplate(new SQLiteQuery.SqliteTemplate<List<FullPageAd>>() {
                    @Override
                    public List<FullPageAd> execute(Cursor cursor) throws Exception {
                        List<FullPageAd> fullPageAdList = new ArrayList<>();
                        do {
                            FullPageAd fullPageAd = castResultToFullPageAd(cursor);
                            fullPageAdList.add(fullPageAd);
                        }while(cursor.moveToNext());
                        cursor.close();
                        return fullPageAdList;
                    }
                },new ArrayList<FullPageAd>());
    }
}
