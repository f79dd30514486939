/*
 * Startup task that creates the localized database from the packaged asset. Unlike the asset
 * staging task, it logs a failure and rethrows it as UnableToStartApplicationException, so a
 * database error is reported as fatal to startup.
 */
package com.syrivel.android.updater.service.infrastructure.task;

import android.content.Context;

import com.syrivel.android.common.log.factory.LoggerFactory;
import com.syrivel.android.core.service.DatabaseService;
import com.syrivel.atouch.infrastructure.android.exception.UnableToStartApplicationException;
import com.syrivel.atouch.infrastructure.android.task.StartupTask;
import com.syrivel.common.log.Logger;

public class StageDatabaseStartupTask implements StartupTask {

    @Override
    public void run(Context context) throws UnableToStartApplicationException {
        this.stageDatabase(context);
    }

    private void stageDatabase(Context context) throws UnableToStartApplicationException {
		try {
			// Passes the application context rather than the caller's context.
			DatabaseService.createShowLocalizedDatabase(context.getApplicationContext());
		} catch (Exception thr) {
            // The logger is only built on the failure path, right before logging and rethrowing.
            LoggerFactory loggerFactory=new LoggerFactory();
            Logger logger=loggerFactory.createLoggerFor(this);
			logger.error("Error while creating database from asset to device.", thr);
            throw new UnableToStartApplicationException("Error while creating database from asset to device.", thr);
		}
	}

}
