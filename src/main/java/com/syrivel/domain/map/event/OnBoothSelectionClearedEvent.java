/*
 * Carries no data; when sent, it tells a SearchLocationSelectedListener that the search location
 * was cleared, sharing that listener type with the selection event.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.SearchLocationSelectedListener;

public class OnBoothSelectionClearedEvent implements Event<SearchLocationSelectedListener> {

    @Override
    public void sendTo(SearchLocationSelectedListener searchLocationSelectedListener) {
        searchLocationSelectedListener.onSearchLocationCleared();
    }

}
