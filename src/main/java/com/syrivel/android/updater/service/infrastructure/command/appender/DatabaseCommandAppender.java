/*
 * Adds a database update command to the run list, but only when a downloaded SQL update file
 * exists for the device's current database revision. The appender builds the command from the
 * factory and wraps it twice. The inner decorator sends sync statistics through the stat-sender
 * listener. The outer decorator logs timing, so the logger listener wraps the already
 * stat-decorated command.
 */
package com.syrivel.android.updater.service.infrastructure.command.appender;

import android.content.Context;

import com.syrivel.android.common.log.factory.LoggerFactory;
import com.syrivel.android.updater.service.infrastructure.command.download.DatabaseDownloadCommand;
import com.syrivel.android.updater.service.infrastructure.command.listener.CommandListener;
import com.syrivel.android.updater.service.infrastructure.command.update.UpdateCommand;
import com.syrivel.android.updater.service.infrastructure.factory.CommandListenerFactory;
import com.syrivel.android.updater.service.infrastructure.factory.UpdateCommandFactory;

import java.io.File;
import java.util.List;

public class DatabaseCommandAppender
        implements CommandAppender {

    private UpdateCommandFactory commandFactory;

    private Context context;
    private CommandListenerFactory listenerFactory;
	private LoggerFactory loggerFactory;

    public DatabaseCommandAppender(UpdateCommandFactory commandFactory, Context context, CommandListenerFactory listenerFactory, LoggerFactory loggerFactory) {
        this.commandFactory = commandFactory;
        this.context = context;
        this.listenerFactory = listenerFactory;
        this.loggerFactory = loggerFactory;
	}

	/**
	 * When the revision file is absent, the list is left unchanged, so no database step runs.
	 */
	public void appendTo(List<UpdateCommand> commandsToExecute) {
        if (canBeApplyOn(context)) {
            UpdateCommand updateDatabaseCommand = commandFactory.createUpdateDatabaseCommand();
            UpdateCommand statSenderCommand = commandFactory.createCommandObserverDecorator(updateDatabaseCommand, listenerFactory.createDatabaseStatSenderListener());
            // The logger is requested for the bare update command, not for either decorator.
            CommandListener timedLoggerListener = listenerFactory.createTimedLoggerListener(loggerFactory.createLoggerFor(updateDatabaseCommand));
            // Wrapping statSenderCommand rather than updateDatabaseCommand keeps both observers on
            // one chain. Adding only loggedCommand means the stat-sending decorator still runs
            // inside it.
            UpdateCommand loggedCommand = commandFactory.createCommandObserverDecorator(statSenderCommand, timedLoggerListener);
            commandsToExecute.add(loggedCommand);
        }
	}

	/**
	 * This uses the context argument, not the field. The file exists only after
	 * DatabaseDownloadCommand kept a non-empty download, because that command deletes empty or
	 * failed downloads.
	 */
	public boolean canBeApplyOn(Context context) {
        File databaseRevisionFile = DatabaseDownloadCommand.getDatabaseRevisionFile(context);
        return databaseRevisionFile.exists();
    }

}
