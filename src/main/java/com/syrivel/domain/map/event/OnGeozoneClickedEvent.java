/*
 * Carries the foreign ID of a clicked geozone and forwards it unchanged to a
 * GeozoneClickedListener when sent.
 */
package com.syrivel.domain.map.event;

import com.syrivel.common.event.Event;
import com.syrivel.domain.map.listener.GeozoneClickedListener;

public class OnGeozoneClickedEvent implements Event<GeozoneClickedListener> {

    /**
     * A string foreign ID, passed through without lookup.
     */
    private String geozoneForeignID;

    OnGeozoneClickedEvent(String geozoneForeignID) {
        this.geozoneForeignID = geozoneForeignID;
    }

    @Override
    public void sendTo(GeozoneClickedListener geozoneClickedListener) {
        geozoneClickedListener.onGeozoneClicked(geozoneForeignID);
    }
}
