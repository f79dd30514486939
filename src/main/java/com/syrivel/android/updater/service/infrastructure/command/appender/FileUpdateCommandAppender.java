/*
 * Schedules a file update command whenever the download folder holds anything. The download step
 * fills that folder. The command is wrapped only in a timed logging decorator and, unlike the
 * database path, sends no statistics.
 */
package com.syrivel.android.updater.service.infrastructure.command.appender;

import android.content.Context;

import com.syrivel.android.common.log.factory.LoggerFactory;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.android.updater.service.infrastructure.command.listener.CommandListener;
import com.syrivel.android.updater.service.infrastructure.command.update.UpdateCommand;
import com.syrivel.android.updater.service.infrastructure.factory.CommandListenerFactory;
import com.syrivel.android.updater.service.infrastructure.factory.UpdateCommandFactory;

import java.io.File;
import java.util.List;

public class FileUpdateCommandAppender
        implements CommandAppender {

    private UpdateCommandFactory commandFactory;

    private Context context;


    private CommandListenerFactory listenerFactory;


	private LoggerFactory loggerFactory;

    public FileUpdateCommandAppender(UpdateCommandFactory commandFactory, Context context, CommandListenerFactory listenerFactory, LoggerFactory loggerFactory) {
        this.commandFactory = commandFactory;
        this.context = context;
        this.listenerFactory = listenerFactory;
        this.loggerFactory = loggerFactory;
	}

	/**
	 * The folder path comes from FileUtils, the same source LegacyDownloadCommand uses when it
	 * writes downloads.
	 */
	public void appendTo(List<UpdateCommand> commandsToExecute) {
        File updateDir = new File(FileUtils.getDownloadFolderPath(context));
        // listFiles() returns null when the download folder does not exist yet
        File[] downloadedFiles = updateDir.listFiles();
        // Any entry counts, including a subdirectory. A folder that is missing or empty adds
        // nothing, so an update pass with no downloads skips the file step.
        if (downloadedFiles != null && downloadedFiles.length > 0) {
            UpdateCommand updateFilesCommand = commandFactory.createUpdateFilesCommand();
			// The logger is created for the undecorated command, and the listener times it around
			// execution.
			CommandListener listener = listenerFactory.createTimedLoggerListener(loggerFactory.createLoggerFor(updateFilesCommand));
			UpdateCommand loggedCommand = commandFactory.createCommandObserverDecorator(updateFilesCommand, listener);
            commandsToExecute.add(loggedCommand);
        }
	}

}
