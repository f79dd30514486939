/*
 * Writes and reads one string array of geozone ids through SherpaPreferences under a single key,
 * so whatever either writer stored last is what the reader returns.
 */
package com.syrivel.atouch.preference;

import android.content.Context;

import com.syrivel.android.core.settings.SherpaPreferences;

/**
 * Preferences of the near-me suggestions.
 */
public class NearMeSuggestionPreferences {

    /**
     * Comma list of the ids of the geozones near the user, written by the suggestion screen and by
     * the suggestion service.
     */
    private static final String NEAREST_GEOZONE_IDS = "SUGGESTION_CLOSE_GEOZONE_IDS";

    public static void storeNearestGeoZoneIds(Context context, String[] geoZoneIds) {
        // Replaces any earlier array stored under the key.
        SherpaPreferences.open(context).storeStringArray(NEAREST_GEOZONE_IDS, geoZoneIds);
    }

    /**
     * The stored geozone ids; when none is stored, a single "" (see SherpaPreferences.getStringArray).
     */
    public static String[] readNearestGeoZoneForeignIds(Context context) {
        // Reads the same key that storeNearestGeoZoneIds writes.
        return SherpaPreferences.open(context).getStringArray(NEAREST_GEOZONE_IDS);
    }
}
