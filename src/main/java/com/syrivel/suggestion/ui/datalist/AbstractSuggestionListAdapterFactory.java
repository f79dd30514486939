/*
 * Builds list adapters for suggestion data by filling a SQL template with values from preferences
 * and opening a cursor on the result. The :range placeholder gets the RangeResolver value and
 * :near gets the comma-joined close geozone ids. :start_x and :start_y get the stored position,
 * converted from plist to database coordinates with the ratio of the stored floor plan. Subclasses
 * choose the adapter in newBackedAdapter and can use two helpers, which wrap a backing
 * DataListAdapter in SuggestedEntityListAdapter and then in a plain or alphabetically indexed
 * bridge.
 */
package com.syrivel.suggestion.ui.datalist;

import android.content.Context;
import android.database.Cursor;
import android.widget.ListAdapter;

import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;
import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactory;
import com.syrivel.common.util.StringUtil;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;
import com.syrivel.infrastructure.android.utils.dataindexer.AlphabetIndexer;
import com.syrivel.map.coordinate.MapConverter;
import com.syrivel.map.coordinate.MapConvertionRatio;
import com.syrivel.suggestion.RangeResolver;

public abstract class AbstractSuggestionListAdapterFactory implements ListAdapterFactory {

	@Override
	public ListAdapter newListAdapter(final Context ctx, final String query) {
		SherpaPreferences preferences = SherpaPreferences.open(ctx);

		String floorPlanName = preferences.getString("GEOLOCATION_COORDINATE_FLOORPLAN");
		MapConverter mapConverter = new MapConverter(ctx);
		final MapConvertionRatio ratio = mapConverter.resolvePListToDatabaseConversionRatio(floorPlanName);

		float xPlist = preferences.getFloat("GEOLOCATION_COORDINATE_X");
		float yPlist = preferences.getFloat("GEOLOCATION_COORDINATE_Y");

		SherpaPreferences prefs = SherpaPreferences.open(ctx);
		String[] nearGeozoneIds = prefs.getStringArray("SUGGESTION_CLOSE_GEOZONE_IDS");
		String nearGeozoneIdsStr = StringUtil.joinWithComma(nearGeozoneIds);

		RangeResolver rangeResolver = new RangeResolver();
		long range = rangeResolver.resolve(ctx);

		// Plain text substitution: with range 50 and stored ids {"4","7"}, "d < :range AND z IN
		// (:near)" becomes "d < 50 AND z IN (4,7)", given comma joining.
		String finalQuery = query.replaceAll(":range", Long.toString(range)).replace(":near", nearGeozoneIdsStr)
				.replaceAll(":start_x", Float.toString(ratio.convertX(xPlist))).replaceAll(":start_y",
						Float.toString(ratio.convertY(yPlist)));
		Cursor cursor = SQLiteQueryFactory.buildShowDataCursor(ctx, finalQuery);

		return newBackedAdapter(ctx, cursor);
	}

	protected ListAdapter newListAdapter(Context ctx, Cursor cursor, DataListAdapter backedAdapter) {

		DataListAdapter entityAdapter = new SuggestedEntityListAdapter(backedAdapter);

		return new ListAdapterBridge(ctx, cursor, entityAdapter);
	}

	protected ListAdapter newAlphabeticallyIndexedAdapter(Context ctx, Cursor cursor, DataListAdapter backedAdapter) {

		DataListAdapter entityAdapter = new SuggestedEntityListAdapter(backedAdapter);
		
		// The indexer reads the "name" column with sections A to Z, so a query used with this
		// helper must return "name", or getColumnIndexOrThrow throws here.
		IndexedListAdapter indexedAdapter = new IndexedListAdapter(entityAdapter, new AlphabetIndexer(cursor, cursor
				.getColumnIndexOrThrow("name"), "ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
		
		return new IndexedListAdapterBridge(ctx, cursor, indexedAdapter);
	}

	/**
	 * Yields the enum constant name, for example "EXHIBITOR".
	 */
	protected String getTypeAsString() {
		return getType().toString();
	}

	protected abstract ListAdapter newBackedAdapter(Context ctx, Cursor cursor);

	protected abstract DataTypeEnum getType();

}
