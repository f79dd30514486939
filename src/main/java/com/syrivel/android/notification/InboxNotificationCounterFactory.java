/*
 * Builds the counter for menu entries whose strategy is "inbox": the unread-article counter,
 * wrapped so that it reports 0 while no user is logged in.
 */
package com.syrivel.android.notification;

import com.syrivel.android.common.xml.XMLNode;
import com.syrivel.atouch.domain.notification.NotificationCounter;
import com.syrivel.atouch.domain.notification.NotificationCounterFactory;

public class InboxNotificationCounterFactory implements NotificationCounterFactory {

    public static final String INBOX_STRATEGY_NAME = "inbox";

    @Override
    public boolean canHandle(String strategyName) {
        // Calling equals on the constant means a null strategy name gives false instead of
        // throwing.
        return INBOX_STRATEGY_NAME.equals(strategyName);
    }

    @Override
    public NotificationCounter newCounter(XMLNode menuNode) {
        InboxNotificationCounter inbox = new InboxNotificationCounter();
        return new LoggedCounterDecorator(inbox);
    }
}
