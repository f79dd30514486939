/*
 * Builds the repository on the preferences opened from the context. A new repository is made on
 * each call.
 */
package com.syrivel.suggestion.request;

import android.content.Context;

import com.syrivel.android.core.settings.SherpaPreferences;

/**
 * Creates the repository kept in the application preferences.
 */
public class SuggestionRequestRepositoryFactory {
    public SuggestionRequestRepository newRepository(Context context) {
        return new AndroidPreferencesRepository(SherpaPreferences.open(context));
    }
}
