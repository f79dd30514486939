/*
 * Records a metapoint ID as a short and, when sent, tells a MetaPointVisibilityChangedListener
 * that this metapoint became invisible; its visible counterpart differs only in the listener
 * method it calls.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.MetaPointVisibilityChangedListener;

public class OnMetapointBecameInvisibleEvent implements Event<MetaPointVisibilityChangedListener> {

    private short metapointID;

    OnMetapointBecameInvisibleEvent(short metapointID) {
        this.metapointID = metapointID;
    }

    @Override
    public void sendTo(MetaPointVisibilityChangedListener metaPointVisibilityChangedListener) {
        metaPointVisibilityChangedListener.onMetaPointBecameInvisible(metapointID);
    }

}
