/*
 * Picks the notification counter for a menu item node. Items without a counter child get a counter
 * from the NULL factory. Otherwise the counter's strategy attribute is matched against the
 * plugin-provided NotificationCounterFactory implementations, taking the first whose canHandle
 * accepts the name, or NULL when none does. The chosen factory then builds the counter from the
 * item node itself.
 */
package com.syrivel.android.uicomponents.menu.parsing;

import com.syrivel.android.common.xml.XMLNode;
import com.syrivel.atouch.domain.notification.NotificationCounter;
import com.syrivel.atouch.domain.notification.NotificationCounterFactory;
import com.syrivel.atouch.domain.reactive.lambda.SelectFunction;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;

public class CounterStrategyResolver {

    public static NotificationCounter resolveCountingStrategy(XMLNode item) {
        NotificationCounterFactory result = NotificationCounterFactory.NULL;
        if (XMLMenuNodeUtil.hasCounter(item)) {
            result = loadResolverHandling(XMLMenuNodeUtil.getCounterStrategyName(item));
        }
        return result.newCounter(item);
    }

    private static NotificationCounterFactory loadResolverHandling(String strategyName) {
        return PluginFactory.implementationsOf(NotificationCounterFactory.class)
                .select(allFactoriesHandling(strategyName))
                .first(NotificationCounterFactory.NULL);
    }

    private static SelectFunction<NotificationCounterFactory> allFactoriesHandling(final String strategyName) {
        return new SelectFunction<NotificationCounterFactory>() {
            @Override
            public boolean select(NotificationCounterFactory strategy) {
                return strategy.canHandle(strategyName);
            }
        };
    }
}
