/*
 * Event listener with one callback per direction, each naming the meta point kind by a short id.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.common.event.EventListener;

/**
 * Notified when a kind of meta point is shown or hidden.
 */
public interface MetaPointVisibilityChangedListener extends EventListener {
    void onMetaPointBecameVisible(short metapointID);

    void onMetaPointBecameInvisible(short metapointID);
}
