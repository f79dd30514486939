/*
 * Computes per-axis scale factors that map coordinates from the floorplan rectangle given by the
 * map-size provider onto the width and height stored in the database for the same floorplan. The
 * public method fetches both sizes for one floorplan id, divides database size by provider size on
 * each axis and wraps the two quotients in a MapConvertionRatio. The provider size comes from
 * MapSizeFactory and the database size from a SQL query kept in a string resource; both use the
 * shared Context.
 */
package com.syrivel.map.coordinate;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.atouch.infrastructure.map.mapprovider.MapAreaSizeProvider;
import com.syrivel.atouch.infrastructure.map.mapprovider.MapSizeFactory;
import com.syrivel.domain.map.utils.Rect;
import com.syrivel.infrastructure.android.db.SQLiteQuery;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.suggestion.R;

public class MapConverter {
    private final Context context;

    public MapConverter(Context context) {
        this.context = context;
    }

    // XXX: Do the plist map and mercator map always have the same size ?
    public MapConvertionRatio resolvePListToDatabaseConversionRatio(String floorplanForeignId) {
        final Rect plistMap = resolvePListMapDimensions(floorplanForeignId);
        final MapDimension rawMapDimension = resolveRawMapDimensions(floorplanForeignId);
        // Ratio is database size over provider size, so a database width of 2048 and a provider
        // width of 1024 give 2, and convertX then doubles provider-space x values.
        final float widthRatio = rawMapDimension.width / plistMap.width();
        final float heightRatio = rawMapDimension.height / plistMap.height();

        return new MapConvertionRatio(widthRatio, heightRatio);
    }

    private Rect resolvePListMapDimensions(String floorplanName) {
        final MapAreaSizeProvider mapAreaSizeProvider = MapSizeFactory.newProvider(context);
        return mapAreaSizeProvider.getFloorplanRect(floorplanName);
    }

    private MapDimension resolveRawMapDimensions(String floorplanForeignId) {
        // The SQL text is read from a string resource, and the floorplan id is bound to its named
        // parameter.
        final SQLiteQuery query = SQLiteQueryFactory.buildShowDataQuery(context, R.string.sql_select_map_width_height_from_floorplan);
        return query.addStringParam(":floorplanForeignId", floorplanForeignId).applyTemplate(new SQLiteQuery.SqliteTemplate<MapDimension>() {
            @Override
            public MapDimension execute(Cursor cursor) throws Exception {
                // Columns are looked up by name, so the query must return them aliased as width
                // and height.
                final int width = cursor.getInt(cursor.getColumnIndex("width"));
                final int height = cursor.getInt(cursor.getColumnIndex("height"));
                return new MapDimension(width, height);
            }
        }, null);
    }

    /**
     * Holds the database size as whole numbers, as read from the cursor.
     */
    private static class MapDimension {
        final int width;
        final int height;


        private MapDimension(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
