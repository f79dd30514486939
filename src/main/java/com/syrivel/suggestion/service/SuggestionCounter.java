/*
 * Counts suggestions near a set of geozones. count first maps geozone foreign ids to geozone ids
 * with one SQL query. countByIds then runs every stored suggestion request with those ids bound to
 * the :near token and adds up the single numbers they return. The requests come from the
 * suggestion request repository, so the stored SQL decides what is counted.
 */
package com.syrivel.suggestion.service;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.suggestion.R;
import com.syrivel.suggestion.request.SuggestionRequestRepository;
import com.syrivel.suggestion.request.SuggestionRequestRepositoryFactory;

import java.util.List;

public class SuggestionCounter {

    private static final String FOREIGN_IDS_TOKEN = ":foreignids";
    private static final String NEAR_TOKEN = ":near";

    private final Context context;

    public SuggestionCounter(Context context) {
        this.context = context;
    }

    public long countByIds(String[] geoZoneIds) {
        // Any exception from reading or running a request sets the total to 0 and drops counts
        // already added. With no stored requests the total is also 0. For example, requests
        // returning 4 and 2 give 6, but if the second one throws, the result is 0.
        long totalSuggestionsFound;
        try {
            totalSuggestionsFound = 0;
            for(String request: findAllSuggestionRequest()) {
                totalSuggestionsFound += SQLiteQueryFactory
                        .buildShowDataQuery(context, request)
                        .addStringArrayParam(NEAR_TOKEN, geoZoneIds)
                        .execForLong();

            }
        } catch(Exception e) {
            totalSuggestionsFound = 0;
        }
        return totalSuggestionsFound;
    }

    public long count(String[] geoZoneForeignIds) {
        // The id lookup runs outside countByIds's try block, so an exception from it reaches the
        // caller instead of yielding 0.
        return countByIds(retrieveAllGeoZoneIds(geoZoneForeignIds));
    }

    public String[] retrieveAllGeoZoneIds(String[] geoZoneForeignIds) {
        // The foreign ids are bound to :foreignids in the sql_select_geozone_ids_by_foreignids
        // query. Each result row gives one string from its "id" column, in the order the cursor
        // returns the rows.
        List<String> ids = SQLiteQueryFactory.buildShowDataQuery(context, R.string
                .sql_select_geozone_ids_by_foreignids)
                .addStringArrayParam(FOREIGN_IDS_TOKEN, geoZoneForeignIds)
                .list(new SQLiteQuery.SqliteTemplate<String>() {
                    @Override
                    public String execute(Cursor cursor) throws Exception {
                        return cursor.getString(cursor.getColumnIndex("id"));
                    }
                });

        return ids.toArray(new String[ids.size()]);
    }

    private String[] findAllSuggestionRequest() {
        // The repository is built anew from the context on each call.
        SuggestionRequestRepository repository = new SuggestionRequestRepositoryFactory().newRepository(context);
        return repository.findAll();
    }
}
