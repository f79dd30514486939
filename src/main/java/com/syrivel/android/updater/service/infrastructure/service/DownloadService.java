/*
 * Background service that downloads an update and records its progress through a persistent
 * DownloadStateProvider. It handles two actions. A start-download intent pushes DOWNLOADING, runs
 * every download command in order, then pushes UPDATE_DOWNLOADED. An application-startup intent
 * purges the updater timer instead. onCreate resets a DOWNLOADING state left by an earlier
 * instance, so the stored state never stays stuck between runs.
 */
package com.syrivel.android.updater.service.infrastructure.service;

import android.app.IntentService;
import android.content.Intent;

import com.syrivel.android.common.log.factory.LoggerFactory;
import com.syrivel.android.common.timer.IntervalTimer;
import com.syrivel.android.updater.service.domain.DownloadState;
import com.syrivel.android.updater.service.domain.factory.DownloadStateProviderFactory;
import com.syrivel.android.updater.service.domain.provider.DownloadStateProvider;
import com.syrivel.android.updater.service.infrastructure.builder.DownloadCommandBuilder;
import com.syrivel.android.updater.service.infrastructure.command.download.DownloadCommand;
import com.syrivel.android.updater.service.infrastructure.factory.DownloadStateProviderFactoryImpl;
import com.syrivel.android.updater.service.infrastructure.factory.TimerFactory;
import com.syrivel.common.log.Logger;

public class DownloadService extends IntentService {

	//region Fields

	private DownloadStateProvider stateProvider;
	private Logger logger;

	//endregion

	//region Constructors

	public DownloadService(){
		super("Download Service");

		LoggerFactory loggerFactory=new LoggerFactory();
		this.logger=loggerFactory.createLoggerFor(this);

		DownloadStateProviderFactory factory=new DownloadStateProviderFactoryImpl(this);
		this.stateProvider=factory.createPersistentStateProvider();
	}

	//endregion

	//region Private Methods

	private void resetUpdateTimer(){
		TimerFactory timerFactory=new TimerFactory();
		IntervalTimer timer=timerFactory.createUpdaterTimer(this);
		// Purges the timer that the factory builds for this service, on the application-startup
		// action.
		timer.purge();
	}

	//endregion

	@Override
	public void onCreate() {
		// This instance has not handled an intent yet, so a stored DOWNLOADING state can only come
		// from an earlier run that never finished. It is reset to IDLE before any work starts.
		if (this.stateProvider.pullCurrentState().equals(DownloadState.DOWNLOADING))
			this.stateProvider.pushNewState(DownloadState.IDLE);
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Intents with any other action are ignored and leave the state unchanged.
		if ("START_DOWNLOAD_ACTION".equals(intent.getAction()))
			this.doDownload();
		else if ("APPLICATION_STARTUP_ACTION".equals(intent.getAction()))
			this.resetUpdateTimer();
	}

	private void doDownload(){
		try {
			this.logger.debug("Starting update download intent received.");
			// DOWNLOADING is pushed before any command runs. If the process dies mid-download, the
			// next onCreate finds this state and resets it.
			this.stateProvider.pushNewState(DownloadState.DOWNLOADING);

			this.runDownloadCommands();

			this.stateProvider.pushNewState(DownloadState.UPDATE_DOWNLOADED);
			this.logger.debug("Update successfully downloaded.");
		} catch (Exception e) {
			// Any exception from a command is logged here. The remaining commands are skipped, and
			// the state goes back to IDLE rather than UPDATE_DOWNLOADED.
			this.logger.error("Error while downloading update",e);
			this.stateProvider.pushNewState(DownloadState.IDLE);
		}
	}

	private void runDownloadCommands() {
		DownloadCommandBuilder builder=new DownloadCommandBuilder(this);
		Iterable<DownloadCommand> downloadCommands=builder.buildAllCommands();

		// Commands run one after another in the order the builder returns them. The first one that
		// throws ends the loop.
		for (DownloadCommand downloadCommand:downloadCommands)
			downloadCommand.execute();
	}

}
