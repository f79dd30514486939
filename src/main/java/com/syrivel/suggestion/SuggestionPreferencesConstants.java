/*
 * Preference key names shared by the suggestion code for near geozone ids and the range.
 */
package com.syrivel.suggestion;

public interface SuggestionPreferencesConstants {

   String SUGGESTION_GEOZONE_IDS = "SUGGESTION_CLOSE_GEOZONE_IDS";

   String SUGGESTION_RANGE = "SUGGESTION_RANGE";
}
