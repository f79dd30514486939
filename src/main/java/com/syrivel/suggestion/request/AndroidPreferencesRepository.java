/*
 * Stores a list of SQL request strings in preferences, one key per entry named SUGGESTION_REQUEST_
 * followed by its index, plus a size key. findAll reads back only the indexes below the stored
 * size, so the size key decides which entries are visible.
 */
package com.syrivel.suggestion.request;

import com.syrivel.android.core.settings.SherpaPreferences;

import java.util.Iterator;
import java.util.List;

class AndroidPreferencesRepository implements SuggestionRequestRepository {

    private static final String SUGGESTION_REQUEST = "SUGGESTION_REQUEST_";
    private static final String SUGGESTION_REQUEST_LIST_SIZE = "SUGGESTION_REQUEST_LIST_SIZE";

    private final SherpaPreferences preferences;

    AndroidPreferencesRepository(SherpaPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public SuggestionRequestRepository clear() {
        // Only the indexes below the stored size are removed. The size is then set to zero,
        // so findAll returns an empty array after a clear.
        int size = preferences.getInt(SUGGESTION_REQUEST_LIST_SIZE);
        for (int i=0; i < size; i++) {
            preferences.remove(SUGGESTION_REQUEST+i);
        }
        preferences.storeInt(SUGGESTION_REQUEST_LIST_SIZE, 0);
        return this;
    }

    @Override
    public SuggestionRequestRepository write(List<String> sqlRequests) {
        // The size is stored before the entries, so a list of 3 writes SUGGESTION_REQUEST_0 to _2.
        // Entries left from an earlier, longer list stay in preferences but fall outside the new
        // size, so findAll no longer returns them.
        preferences.storeInt(SUGGESTION_REQUEST_LIST_SIZE, sqlRequests.size());
        Iterator<String> iterator = sqlRequests.iterator();
        // The loop is bounded by the list size and calls iterator.next once per index, which keeps
        // the list order.
        for (int i=0; i < sqlRequests.size(); i++) {
            preferences.storeString(SUGGESTION_REQUEST+i, iterator.next());
        }
        return this;
    }

    @Override
    public String[] findAll() {
        // The array has exactly the stored size, so a size of 0 gives an empty array.
        int size = preferences.getInt(SUGGESTION_REQUEST_LIST_SIZE);
        String[] requests = new String[size];
        for (int i=0; i < size; i++) {
            requests[i] = preferences.getString(SUGGESTION_REQUEST+i);
        }
        return requests;
    }
}
