package com.syrivel.atouch.preference;

import android.content.Context;

import com.syrivel.android.core.settings.SherpaPreferences;

/**
 * Preferences of the near-me suggestions.
 */
public class NearMeSuggestionPreferences {

    /**
     * Comma list of the ids of the geozones near the user, written by the suggestion screen.
     */
    private static final String NEAREST_GEOZONE_IDS = "SUGGESTION_CLOSE_GEOZONE_IDS";

    private static final String TOTAL_SUGGESTIONS = "SUGGESTION_TOTAL";

    public static void storeTotalSuggestions(Context context, long totalSuggestions) {
        SherpaPreferences.open(context).storeLong(TOTAL_SUGGESTIONS, totalSuggestions);
    }

    /**
     * The stored geozone ids; when none is stored, a single "" (see SherpaPreferences.getStringArray).
     */
    public static String[] readNearestGeoZoneForeignIds(Context context) {
        return SherpaPreferences.open(context).getStringArray(NEAREST_GEOZONE_IDS);
    }
}
