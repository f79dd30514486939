/*
 * Reports database sync statistics around a command run. It sends an attempt event before
 * execution, then either a success event with the elapsed milliseconds or a fixed failure event.
 */
package com.syrivel.android.updater.service.infrastructure.command.listener;

import android.content.Context;

import com.syrivel.atouch.infrastructure.android.locale.LocaleService;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.infrastructure.android.service.data.EventStatType;

public class DatabaseStatSenderListener implements CommandListener {

	private Context context;

	public DatabaseStatSenderListener(Context context) {
		this.context = context;
	}

	/**
	 * Set in beforeCommandExecute. It stays 0 if success is reported without that call first.
	 */
	private long startTime;

	public void beforeCommandExecute() {
		sendSyncDataAttemptStat(context);
		startTime = System.currentTimeMillis();
	}

	public void onSuccessfullyExecuted() {
		// Always passes true, so the origin reported from here is always "Initial update".
		sendSynDataSuccessStat(context, true, startTime);
	}

	public void onError(Throwable throwable) {
		sendSynDataFailureStat(context);
	}

	public void sendSynDataSuccessStat(Context context, boolean databaseExists, long startTime) {
		String origin;
		if (databaseExists) {
			origin = "Initial update";
		} else {
			origin = "Live update";
		}

		// A start of 1000 with a current time of 4500 reports "3500" milliseconds.
		long elapsedTime = System.currentTimeMillis() - startTime;
		StatisticsFacade.sendStat(context, EventStatType.SYNC_DATA_SUCCESS, origin, Long.toString(elapsedTime));
	}

	private static void sendSynDataFailureStat(Context context) {
		StatisticsFacade.sendStat(context, EventStatType.SYNC_DATA_FAILURE, "DownloadService", "Unable to stage database");
	}

	private void sendSyncDataAttemptStat(Context context) {
		StatisticsFacade.sendStat(context, EventStatType.SYNC_DATA_ATTEMPT, "DownloadService", LocaleService.getUserCurrentLocaleAsString(context));
	}

}
