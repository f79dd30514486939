/*
 * Supplies the near-me suggestion counter for menu entries whose strategy is "suggestion". The
 * menu node is never read, so each entry gets its own equivalent fresh counter.
 */
package com.syrivel.android.notification;

import com.syrivel.android.common.xml.XMLNode;
import com.syrivel.atouch.domain.notification.NotificationCounter;
import com.syrivel.atouch.domain.notification.NotificationCounterFactory;

public class NearMeSuggestionCounterFactory implements NotificationCounterFactory {

    public static final String SUGGESTION_STRATEGY_NAME = "suggestion";

    @Override
    public boolean canHandle(String strategyName) {
        return SUGGESTION_STRATEGY_NAME.equals(strategyName);
    }

    @Override
    public NotificationCounter newCounter(XMLNode menuNode) {
        return new NearMeSuggestionCounter();
    }
}
