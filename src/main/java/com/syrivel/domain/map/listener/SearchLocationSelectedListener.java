/*
 * Listener told when a search position is selected, or when that selection is cleared.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.common.event.EventListener;
import com.syrivel.domain.map.coordinate.MapPosition;

public interface SearchLocationSelectedListener extends EventListener {
    void onSearchLocationSelected(MapPosition position);

    void onSearchLocationCleared();
}
