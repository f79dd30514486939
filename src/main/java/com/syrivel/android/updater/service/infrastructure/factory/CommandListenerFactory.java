/*
 * Creates the listeners that are attached to update commands. One is a timing logger around a
 * logger supplied by the caller; the other sends database statistics and uses the context stored
 * at construction.
 */
package com.syrivel.android.updater.service.infrastructure.factory;

import android.content.Context;

import com.syrivel.android.updater.service.infrastructure.command.listener.CommandListener;
import com.syrivel.android.updater.service.infrastructure.command.listener.DatabaseStatSenderListener;
import com.syrivel.android.updater.service.infrastructure.command.listener.TimedLoggerListener;
import com.syrivel.common.log.Logger;

public class CommandListenerFactory {

    /**
     * Used only by createDatabaseStatSenderListener; the timed logger listener does not take it.
     */
    private Context context;

    public CommandListenerFactory(Context context) {
        this.context = context;
    }

    public CommandListener createTimedLoggerListener(Logger logger) {
        return new TimedLoggerListener( logger );
    }

    public CommandListener createDatabaseStatSenderListener() {
        return new DatabaseStatSenderListener( context );
    }
}
