/*
 * Startup screen that blocks synchronization, runs startup work and a task scheduler in the
 * background, and moves to the next screen once every step has reported done. Three flags in
 * pendingSteps track the file update (set after the StartupTask plugins run), scheduler completion
 * (onComplete) and splash images shown (onSplashScreenImagesDisplayed). Both completion callbacks
 * check all three flags under SPLASH_LOCK, and if the activity is paused they set closePending so
 * onResume replays the check. A newer market version diverts to an update dialog, and cancelling
 * it reruns the startup path. The redirect unblocks sync, then either opens a notification URL or
 * shows the first-time survey or the home page.
 */
package com.syrivel.infrastructure.android.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import com.syrivel.android.R;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.domain.survey.FirstTimeSurvey;
import com.syrivel.atouch.domain.survey.FirstTimeSurveyFactory;
import com.syrivel.atouch.infrastructure.android.activity.AbstractActivity;
import com.syrivel.atouch.infrastructure.android.exception.UnableToStartApplicationException;
import com.syrivel.atouch.infrastructure.android.task.StartupTask;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.infrastructure.android.intent.IntentFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.intent.SynchronizerIntentFactory;
import com.syrivel.infrastructure.android.scheduler.ITask;
import com.syrivel.infrastructure.android.scheduler.ITaskScheduler;
import com.syrivel.infrastructure.android.scheduler.ITaskSchedulerListener;
import com.syrivel.infrastructure.android.scheduler.TaskFactory;
import com.syrivel.infrastructure.android.scheduler.task.CheckApplicationVersionOnMarket;
import com.syrivel.infrastructure.android.scheduler.task.DeviceState;
import com.syrivel.infrastructure.android.scheduler.task.IPausableTask;
import com.syrivel.infrastructure.android.scheduler.task.ShowState;
import com.syrivel.infrastructure.android.service.action.ISplashScreenImagesDisplayed;
import com.syrivel.infrastructure.android.utils.UrlConverter;

import java.util.Arrays;

/**
 * This class handle the first activity of the android
 */
@Deprecated
public class SplashscreenActivity extends AbstractActivity implements ITaskSchedulerListener,
		ISplashScreenImagesDisplayed, CheckApplicationVersionOnMarket.MarketVersionUpdaterListener {

	/**
	 * The class object is the lock, so it is shared across instances; it serializes the
	 * flag-set-and-check in the two completion callbacks, which may arrive from other threads.
	 */
	private static Object SPLASH_LOCK = SplashscreenActivity.class;

	/**
	 * Cleared in onPause, set in onResume; it decides between redirecting now and deferring
	 * through closePending.
	 */
	private boolean isActivityOnForeground = true;

	private boolean[] pendingSteps = new boolean[3];

	/**
	 * Set when all steps finished while in the background; onResume then calls onComplete again.
	 */
	private boolean closePending = false;

	/**
	 * Indices into pendingSteps, one per startup step.
	 */
	private int filesUpdateState = 0;
	private int tasksCompletedState = 1;
	private int splashImagesDisplayed = 2;

	/**
	 * Set after the survey or home-page redirect; the activity stays open until the next resume
	 * finishes it.
	 */
	private boolean closeOnNextResume = false;

	/**
	 * Null until the background job in executeLoadingTasks assigns it; onResume treats null as
	 * "work not started yet".
	 */
	private ITaskScheduler taskScheduler;

	/**
	 * Opened by blockSynchronization and used later by unblockSynchronization.
	 */
	private SherpaPreferences prefs;

	private SherpaPreferences preferences;

	private DeviceState deviceState;

	private ShowState showState;

	private CheckApplicationVersionOnMarket checkMarketVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Prevent the screen from rotating to Landscape
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.view_splash_screen);

		buildView();

		// Sync stays blocked until closeSplashScreenAndRedirectToNextActivity unblocks it.
		blockSynchronization();

		preferences = SherpaPreferences.open(this);
		deviceState = new DeviceState(this);
		showState = new ShowState(this, preferences);

		// Built here because runPreliminaryTasksAndFileUpdate, first called from onResume, depends
		// on it.
		checkMarketVersion = new CheckApplicationVersionOnMarket(deviceState, showState);
	}

	private void runPreliminaryTasksAndFileUpdate(){

		AsyncTask<Void, Void, Boolean> preliminaryTask = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {

				boolean existsMarketVersion = false;

				// Once the check reports the update as cancelled, existsMarketVersion stays false
				// and the startup tasks run directly.
				if(!checkMarketVersion.isUpdateCancelled()){
					existsMarketVersion = checkMarketVersion.existsNewMarketVersion(SplashscreenActivity.this);
				}

				if(!existsMarketVersion){
					try {
						executeStartupTasks();
					} catch (final UnableToStartApplicationException e) {
						// On failure the file-update flag is never set, so the pending steps
						// cannot all finish and the close screen takes over.
						shutdownWithError(e);
					}
				}

				// true means the startup tasks were skipped in favour of the update dialog.
				return existsMarketVersion;
			}

			@Override
			protected void onPostExecute(Boolean existsMarketVersion) {
				if(!existsMarketVersion){
					startSplashScreenRotation();
				}else{
					checkMarketVersion.displayMarketUpdateAvailableDialog(SplashscreenActivity.this, SplashscreenActivity.this);
				}
			}

		};
		preliminaryTask.execute();
	}

	/**
	 * Posted to the UI thread because it is called from doInBackground; it reports the exception,
	 * opens the close-application screen and finishes.
	 */
	private void shutdownWithError(final Exception e) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getATouchApplication().sendException(e);
				Intent intent = IntentFactory.buildCloseApplicationMessage(SplashscreenActivity.this,
						R.string.unable_to_init_application);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Block the synchronization with the broadcast.
	 */
	private void blockSynchronization() {
		prefs = SherpaPreferences.open(this);
		prefs.blockSynchronization();
		SynchronizerIntentFactory.sendBlock(this);
	}

	/**
	 * Reset the pending steps
	 */
	private void buildView() {
		// Resets all three step flags to false.
		Arrays.fill(pendingSteps, false);
	}

	private void startSplashScreenRotation() {
		if (!areSplashScreenImagesDisplayed()) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActivityOnForeground = false;
	}

	/**
	 * Called when this activity is re-revealed to the user after it was called
	 * onPause
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// finish() does not return from onResume; the checks below still run.
		if (closeOnNextResume) {
			finish();
		}

		isActivityOnForeground = true;

		// Both background jobs start only while taskScheduler is null.
		if ((taskScheduler == null ? true : false)) {
			runPreliminaryTasksAndFileUpdate();
			executeLoadingTasks();
		}

		// Replays onComplete; setting the tasks flag again is harmless, and this time the
		// foreground check passes.
		if (closePending) {
			onComplete();
		}
	}

	/**
	 * Execute the startup tasks implemented
	 *
	 * @throws UnableToStartApplicationException
	 *             if a startup task cannot be run
	 */
	private void executeStartupTasks() throws UnableToStartApplicationException {
		// setFileUpdateAsFinished is reached only if the plugin run returns without throwing.
		PluginFactory.implementationsOf(StartupTask.class).each().run(this);

		setFileUpdateAsFinished();
	}

	/**
	 * Execute the loading tasks of this activity
	 */
	private void executeLoadingTasks() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				// The scheduler is built and run off the UI thread, with this activity as both
				// context and listener, so its results arrive through onComplete, onCrash,
				// onMemoryExceeded and onApplicationExpired.
				taskScheduler = TaskFactory.buildApplicationTaskScheduler(SplashscreenActivity.this);
				taskScheduler.runTasks(SplashscreenActivity.this, SplashscreenActivity.this);
				return null;
			}
		}.execute();
	}

	@Override
	public void onTaskPaused(final IPausableTask task) {
		// Pause and resume requests from tasks are forwarded to the scheduler on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				taskScheduler.pauseTask(SplashscreenActivity.this, task);
			}
		});
	}

	@Override
	public void onTaskResume() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				taskScheduler.resumeTask(SplashscreenActivity.this);
			}
		});
	}

	/**
	 * Closes the splash screen and redirects to the next screen
	 */
	private void closeSplashScreenAndRedirectToNextActivity() {
		Logger.getLogger().i(SplashscreenActivity.class, "TASK: redirect to next screen");
		// Unblocked first, so sync resumes whichever screen follows.
		unblockSynchronization();


		// If launch by Notification Intent, convert the url to a single Intent
		if (getIntent().hasExtra("notification_action_url")) {
			String url = getIntent().getStringExtra("notification_action_url");
			UrlConverter.convertAndInvokeUrl(this, url);
			finish();

		} else {
			FirstTimeSurveyFactory firstTimeSurveyFactory = PluginFactory.createFirstTimeSurveyFactory();
			FirstTimeSurvey firstTimeSurvey = firstTimeSurveyFactory.createFirstTimeSurvey(this);
			// FirstTimeSurvey.NULL means there is no survey, so the home page is requested by
			// broadcast.
			if (firstTimeSurvey.equals(FirstTimeSurvey.NULL)) {
				Intent intent = NavigationIntentFactory.buildGoToHomePageIntent(this);
				sendBroadcast(intent);
			} else {
				firstTimeSurvey.load();
			}
			closeOnNextResume = true;
		}

	}

	/**
	 * Unblock the synchronization with the broadcast.
	 */
	private void unblockSynchronization() {
		prefs.unblockSynchronization();
	}

	@Override
	public void onComplete() {
		// With the flag set and the check under one lock, the later of the two callbacks sees the
		// other's flag: e.g. with files and images done, [true,false,true] becomes
		// [true,true,true] here and the redirect runs.
		synchronized (SPLASH_LOCK) {
			setTasksAsFinished();

			if (isActivityOnForeground && arePendingStepsFinished()) {
				closeSplashScreenAndRedirectToNextActivity();
				Logger.getLogger().i(SplashscreenActivity.class, "TASK: all tasks are finished");
			} else if (arePendingStepsFinished()) {
				Logger.getLogger().i(SplashscreenActivity.class,
						"TASK: all the steps are finished are finished but the app is in bg");
				closePending = true;
			}
		}
	}

	/**
	 * True only when all three flags are set.
	 */
	private boolean arePendingStepsFinished() {
		for (boolean step : pendingSteps) {
			if (!step) {
				return false;
			}
		}
		return true;
	}

	private boolean areSplashScreenImagesDisplayed() {
		return pendingSteps[splashImagesDisplayed];
	}

	private void setFileUpdateAsFinished() {
		pendingSteps[filesUpdateState] = true;
	}

	private void setTasksAsFinished() {
		pendingSteps[tasksCompletedState] = true;
	}

	private void setSplashScreenAsDisplayed() {
		pendingSteps[splashImagesDisplayed] = true;
	}

	@Override
	public void onCrash(ITask.AbortionCause abortionCause) {
		// A crash finishes without showing a close screen.
		finish();
	}

	@Override
	public void onMemoryExceeded() {
		// Shows the memory-exceeded close screen, then finishes this one.
		Intent intent = IntentFactory.buildCloseMemoryExceededApplicationIntent(this);
		startActivity(intent);
		finish();
	}

	@Override
	public void onApplicationExpired() {
		Intent intent = IntentFactory.buildCloseExpiredApplicationIntent(this);
		startActivity(intent);
		finish();
	}

	@Override
	public void onSplashScreenImagesDisplayed() {
		synchronized (SPLASH_LOCK) {
			setSplashScreenAsDisplayed();

			if (arePendingStepsFinished() && isActivityOnForeground) {
				Logger.getLogger().i(SplashscreenActivity.class, "TASK: all splash screens are displayed");
				closeSplashScreenAndRedirectToNextActivity();
			} else if (arePendingStepsFinished()) {
				Logger.getLogger().i(SplashscreenActivity.class,
						"TASK: splash screens are displayed " + "but the app is in bg");
				closePending = true;
			}
		}
	}


	@Override
	public void onUpdateMarketVersion() {
		// The user chose to update, so startup stops here.
		finish();
	}

	@Override
	public void onCancelUpdateMarketVersion() {
		// Reruns only the preliminary path; the scheduler was already started by onResume.
		runPreliminaryTasksAndFileUpdate();
	}
}
