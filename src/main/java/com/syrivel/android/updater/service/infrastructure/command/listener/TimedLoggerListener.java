/*
 * Logs the start of a command run, its duration in milliseconds on success, and the throwable on
 * failure.
 */
package com.syrivel.android.updater.service.infrastructure.command.listener;

import com.syrivel.common.log.Logger;

public class TimedLoggerListener implements CommandListener {

	private long startTime;

	private Logger logger;

	public TimedLoggerListener(Logger logger) {
		this.logger = logger;
	}

	public void beforeCommandExecute() {
		startTime = System.currentTimeMillis();
		logger.debug("Applying update command starting.");
	}

	public void onSuccessfullyExecuted() {
		long endTime = System.currentTimeMillis();
		// The duration is measured from the startTime recorded in beforeCommandExecute.
		logger.debug("Applying update command done in " + (endTime - startTime) +  " ms.");

	}

	public void onError(Throwable throwable) {
		logger.error("Error while executing update command.", throwable);
	}

}
