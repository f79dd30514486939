package com.syrivel.infrastructure.android.event;

import com.syrivel.infrastructure.plist.XMLNode;

/**
 * Carries a page's XMLNode; PageEventListenerRegister passes it unchanged to each page-loaded
 * listener.
 */
public class OnPageLoadedEvent {


    private XMLNode node;

    public OnPageLoadedEvent(XMLNode node) {
        this.node = node;
    }

    public XMLNode getNode() {
        return node;
    }

}
