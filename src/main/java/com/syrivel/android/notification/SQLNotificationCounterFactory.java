/*
 * Acts as the counter source for menu entries that have no strategy name. The counter query is
 * read from the menu node once, when the counter is created, and is then run through SQLite each
 * time a count is asked for.
 */
package com.syrivel.android.notification;

import android.content.Context;

import com.syrivel.android.common.xml.XMLNode;
import com.syrivel.android.uicomponents.menu.parsing.XMLMenuNodeUtil;
import com.syrivel.atouch.domain.notification.NotificationCounter;
import com.syrivel.atouch.domain.notification.NotificationCounterFactory;
import com.syrivel.common.util.StringUtil;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

public class SQLNotificationCounterFactory implements NotificationCounterFactory {

    @Override
    public boolean canHandle(String strategyName) {
        // Both null and empty names match, so entries that leave out a strategy end up here.
        return StringUtil.isNullOrEmpty(strategyName);
    }

    @Override
    public NotificationCounter newCounter(XMLNode menuNode) {
        String sql = XMLMenuNodeUtil.getCounterQuery(menuNode);
        return new SQLNotificationCounter(sql);
    }

    private static class SQLNotificationCounter implements NotificationCounter {

        /**
         * Query text taken from the menu node; it is fixed for the life of the counter.
         */
        private final String sqlQuery;

        public SQLNotificationCounter(String sqlQuery) {
            this.sqlQuery = sqlQuery;
        }

        @Override
        public int count(Context context) {
            // The stored query runs unchanged on every call, and its result is read directly as an
            // int.
            return SQLiteQueryFactory
                    .buildShowDataQuery(context, sqlQuery)
                    .execForInt();

        }
    }
}
