/*
 * Clears the app's recent search suggestions by opening SearchRecentSuggestions with the authority
 * and mode that SuggestionProvider declares, then deleting its stored history.
 */
package com.syrivel.android.core.service.user;

import android.content.Context;
import android.provider.SearchRecentSuggestions;

import com.syrivel.android.gui.search.recent.SuggestionProvider;

public class UserService
{

	public static void clearSearchHistory(final Context context)
    {
        final SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context,
                SuggestionProvider.AUTHORITIES, SuggestionProvider.MODE);
        suggestions.clearHistory();
    }
}
