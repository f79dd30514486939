package com.syrivel.android.gui.search.recent;

import android.content.SearchRecentSuggestionsProvider;

import com.syrivel.android.R;

public class SuggestionProvider extends SearchRecentSuggestionsProvider {

    public static String AUTHORITIES = null;
    public static int MODE = DATABASE_MODE_QUERIES;


    /**
     * The authority comes from resources once per process and is then cached in a static. If the
     * lookup throws, it falls back to "com.syrivel", which must match the authority declared for
     * this provider.
     */
    @Override
    public boolean onCreate() {
        if (AUTHORITIES == null) {
            try {
                AUTHORITIES = getContext().getString(R.string.show_search_authorities);
            } catch (Exception e) {
                AUTHORITIES = "com.syrivel";
            }
        }

        setupSuggestions(AUTHORITIES, MODE);
        return super.onCreate();
    }
}
