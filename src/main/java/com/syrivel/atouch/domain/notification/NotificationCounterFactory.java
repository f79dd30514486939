/*
 * canHandle tells whether a strategy name applies, and newCounter builds a counter from a semantic
 * tag XML node. The NULL factory rejects every strategy name and returns NotificationCounter.NULL.
 */
package com.syrivel.atouch.domain.notification;

import com.syrivel.android.common.xml.XMLNode;

public interface NotificationCounterFactory {

    boolean canHandle(String strategyName);

    NotificationCounter newCounter(XMLNode semanticTagNode);

    /** Null implementation. */
    static final NotificationCounterFactory NULL = new NotificationCounterFactory() {

        @Override
        public boolean canHandle(String strategyName) {
            return false;
        }

        @Override
        public NotificationCounter newCounter(XMLNode semanticTagNode) {
            return NotificationCounter.NULL;
        }
    };


}
