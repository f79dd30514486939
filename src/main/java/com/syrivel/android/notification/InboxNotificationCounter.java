/*
 * Counts unread articles by running a SQL count query held in a string resource.
 */
package com.syrivel.android.notification;

import android.content.Context;

import com.syrivel.android.uicomponents.R;
import com.syrivel.atouch.domain.notification.NotificationCounter;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

class InboxNotificationCounter implements NotificationCounter {

    @Override
    public int count(Context context) {
        // The query returns a long, which the cast narrows to int; a count past the int range
        // would wrap.
        return (int) SQLiteQueryFactory.buildGenericQuery(context, R.string.sql_count_all_unread_article).execForLong();
    }
}
