/*
 * Event listener that receives the current and next booth together in one call, plus an int
 * boothIndex.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.common.event.EventListener;
import com.syrivel.domain.entity.Booth;

/**
 * Notified when the current and next booth of the route change.
 */
public interface CurrentNextBoothChangedListener extends EventListener {
    void onCurrentNextBoothChanged(Booth currentBooth, Booth nextBooth, int boothIndex);
}
