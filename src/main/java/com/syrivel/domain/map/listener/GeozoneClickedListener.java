/*
 * Listener notified with the title string of a clicked geozone.
 */
package com.syrivel.domain.map.listener;

import com.syrivel.common.event.EventListener;

public interface GeozoneClickedListener extends EventListener {
    void onGeozoneClicked(String geozoneTitle);
}
