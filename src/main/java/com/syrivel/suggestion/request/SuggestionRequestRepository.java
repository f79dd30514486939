/*
 * Holds a list of SQL strings that can be cleared, written and read back.
 */
package com.syrivel.suggestion.request;

import java.util.List;

/**
 * Stores the count SQL requests of the suggestion page.
 */
public interface SuggestionRequestRepository {
    /**
     * Returns a repository, so clear and write can be chained, as clear().write(requests).
     */
    SuggestionRequestRepository clear();

    SuggestionRequestRepository write(List<String> sqlRequests);

    String[] findAll();
}
