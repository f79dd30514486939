/*
 * Runs application start-up. onCreate sends the start strategy through the loading context, and
 * that strategy runs the application task scheduler. When the scheduler's checks complete, the
 * activity shows the splash flipper and starts an AsyncTask. The task checks the market for a
 * newer version, then runs every StartupTask and PostStartupTask plugin. Two flags, one set when
 * the splash animation first repeats and one set when the background work succeeds, are joined in
 * onAllTasksComplete. When both are set, the end strategy forwards to a pending intent, a
 * first-time survey or the home page, and the activity finishes on its next resume.
 */
package com.syrivel.atouch.infrastructure.android.task;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import com.syrivel.android.R;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.domain.startup.StartupIntentDecorator;
import com.syrivel.atouch.domain.survey.FirstTimeSurvey;
import com.syrivel.atouch.domain.survey.FirstTimeSurveyFactory;
import com.syrivel.atouch.infrastructure.android.activity.AbstractActivity;
import com.syrivel.atouch.infrastructure.android.launch.ApplicationLoadingContext;
import com.syrivel.atouch.infrastructure.android.launch.ApplicationLoadingState;
import com.syrivel.atouch.infrastructure.android.view.splashscreen.SplashScreenViewFlipper;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.BroadcastIntentDelegator;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;
import com.syrivel.infrastructure.android.intent.IntentFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.scheduler.ITask;
import com.syrivel.infrastructure.android.scheduler.ITaskSchedulerListener;
import com.syrivel.infrastructure.android.scheduler.TaskFactory;
import com.syrivel.infrastructure.android.scheduler.task.CheckApplicationVersionOnMarket;
import com.syrivel.infrastructure.android.scheduler.task.DeviceState;
import com.syrivel.infrastructure.android.scheduler.task.IPausableTask;
import com.syrivel.infrastructure.android.scheduler.task.ShowState;

public class ApplicationLoaderActivity extends AbstractActivity implements SplashScreenViewFlipper.Listener {

    /**
     * Set once the activity has forwarded somewhere, so that coming back to this activity finishes
     * it instead of showing the splash again.
     */
    private boolean closeOnNextResume;

    private ApplicationLoadingContext state;

    private final StartStrategy startStrategy;

    /**
     * Both completion flags must be true before the activity moves on; they are set by different
     * callbacks, in either order.
     */
    private boolean splashScreenIsCompleted;

    private boolean backgroundTaskCompleted;

    private final ProceedToNextActivity endStrategy;

    private CheckApplicationVersionOnMarket marketVersion;

    /**
     * Written in doInBackground and read in onPostExecute; cleared when the user declines the
     * update.
     */
    private boolean newMarketVersionFound;

    /**
     * Lets onPostExecute tell a failed start from a finished one, because doInBackground returns
     * null in both cases.
     */
    private boolean startupFailed;

    /**
     * A Context is not usable yet, so only the strategies are built here and the market checker
     * waits for onCreate.
     */
    public ApplicationLoaderActivity() {
        state = new ApplicationLoadingContext();
        startStrategy = new StartStrategy();
        endStrategy = new ProceedToNextActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device and show-state helpers need this activity as a Context, so they are built
        // here.
        marketVersion = new CheckApplicationVersionOnMarket(new DeviceState(this), new ShowState(this, SherpaPreferences.open(this)));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Each step runs through the loading context, so the start logic goes through the same
        // state handling as the later move to the next activity. Started once per activity, so a
        // second onStart cannot take the state machine past the end step.
        state.proceedToNextStep(startStrategy);
    }

    private void start() {
        // The free-space and expiry checks run first; the startup tasks only start when both pass.
        TaskFactory.buildApplicationTaskScheduler(this).runTasks(this, new LaunchChecksListener());
    }

    /**
     * Can run more than once: first after the launch checks and again when the update dialog is
     * declined. Each run sets the layout again and starts a new AsyncTask.
     */
    private void startAfterChecks() {

        setContentView(R.layout.splashscreen_layout);
        SplashScreenViewFlipper view = (SplashScreenViewFlipper) findViewById(R.id.rotative_splashscreen);
        view.setListener(this);

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // When a newer version exists and the update was not cancelled, the plugin
                    // tasks are skipped so that onPostExecute can show the update dialog first.
                    if (!marketVersion.isUpdateCancelled() && marketVersion.existsNewMarketVersion(ApplicationLoaderActivity.this)) {
                        newMarketVersionFound = true;
                        return null;
                    }

                    // each() dispatches the call to every registered implementation
                    PluginFactory.implementationsOf(StartupTask.class).each()
                            .run(ApplicationLoaderActivity.this);

                    PluginFactory.implementationsOf(PostStartupTask.class).each()
                            .run(ApplicationLoaderActivity.this);

                } catch (Exception e) {
                    // The flag is set on the worker thread before doInBackground returns, so
                    // onPostExecute, which runs after that return, sees it.
                    startupFailed = true;
                    shutdownWithError(e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (newMarketVersionFound) {
                    marketVersion.displayMarketUpdateAvailableDialog(ApplicationLoaderActivity.this, new MarketVersionListener());
                    return;
                }
                // A failed start ends on the close message: it is not recorded and goes nowhere.
                if (startupFailed) {
                    return;
                }

                // Runs on the UI thread.
                SherpaPreferences.open(ApplicationLoaderActivity.this).setApplicationAsFirstLaunched();
                // The background half of the join; the splash half comes from onAnimationRepeat.
                backgroundTaskCompleted = true;
                onAllTasksComplete();

            }


        }.execute();
    }

    /**
     * Called from the worker thread, so reporting the exception, starting the close message and
     * finishing are posted to the UI thread.
     */
    private void shutdownWithError(final Exception e) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                getATouchApplication().sendException(e);

                Intent intent = IntentFactory.buildCloseApplicationMessage(ApplicationLoaderActivity.this, R.string.unable_to_init_application);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on proceedToNextActivity having set the flag before the next screen comes back to
        // this one.
        if (closeOnNextResume) {
            finish();
        }
    }

    @Override
    public void onAnimationRepeat() {
        // The first repeat means one full splash cycle has been shown. Later repeats set the flag
        // again and call the join again.
        splashScreenIsCompleted = true;
        onAllTasksComplete();
    }

    /**
     * Example: the animation repeats first (splash true, background false) and nothing happens;
     * onPostExecute then sets background true and the end step runs. Later repeats call in again
     * with both flags true, and the loading context decides what happens then.
     */
    private synchronized void onAllTasksComplete() {
        if (splashScreenIsCompleted && backgroundTaskCompleted) {
            state.proceedToNextStep(endStrategy);
        }
    }

    private void proceedToNextActivity() {

        // The extra key is the DecoratedIntent class's toString. A launch that carries such an
        // intent goes straight to it and skips the survey and the home page.
        DecoratedIntent intent = (DecoratedIntent) getIntent().getParcelableExtra(DecoratedIntent.class.toString());
        if (intent == null) {
            FirstTimeSurveyFactory factory = PluginFactory.createFirstTimeSurveyFactory();

            FirstTimeSurvey survey = factory.createFirstTimeSurvey(this);
            // The NULL survey means no survey applies, so navigation goes to the home page.
            if (survey.equals(FirstTimeSurvey.NULL)) {
                decorateIntentWithStartupDecorators(NavigationIntentFactory.buildGoToHomePageIntent(this))
                        .processIntent(this);
            } else {
                // Navigation is left to the survey's load.
                survey.load();
            }
        } else {
            intent.processIntent(this);
        }

        closeOnNextResume = true;
    }

    /**
     * Each decorator wraps the result of the previous one, in the order the plugins are returned.
     * With no decorators, the plain BroadcastIntentDelegator is returned.
     */
    private DecoratedIntent decorateIntentWithStartupDecorators(final Intent intent) {
        DecoratedIntent decoratedIntent = new BroadcastIntentDelegator(intent);
        for (StartupIntentDecorator startupIntentDecorator : PluginFactory.implementationsOf(StartupIntentDecorator.class)) {
            decoratedIntent = startupIntentDecorator.decorate(decoratedIntent, this);
        }
        return decoratedIntent;
    }

    /**
     * Shows the given close screen and removes this activity, so that going back does not return
     * to the loader.
     */
    private void closeWith(Intent closeIntent) {
        startActivity(closeIntent);
        finish();
    }

    /**
     * Results of the launch checks: completion continues start-up, and every failure ends it,
     * either silently or through a close screen.
     */
    private class LaunchChecksListener implements ITaskSchedulerListener {

        @Override
        public void onComplete() {
            startAfterChecks();
        }

        /**
         * Pause and resume of a check need no action from the loader.
         */
        @Override
        public void onTaskPaused(IPausableTask pausedTask) {
        }

        @Override
        public void onTaskResume() {
        }

        @Override
        public void onCrash(ITask.AbortionCause aCause) {
            // A crashed check just ends the activity, with no message shown.
            finish();
        }

        @Override
        public void onMemoryExceeded() {
            closeWith(IntentFactory.buildCloseMemoryExceededApplicationIntent(ApplicationLoaderActivity.this));
        }

        @Override
        public void onApplicationExpired() {
            closeWith(IntentFactory.buildCloseExpiredApplicationIntent(ApplicationLoaderActivity.this));
        }
    }

    /**
     * Answers the update dialog: accepting ends the loader, and declining starts the start-up work
     * again.
     */
    private class MarketVersionListener implements CheckApplicationVersionOnMarket.MarketVersionUpdaterListener {

        @Override
        public void onUpdateMarketVersion() {
            finish();
        }

        @Override
        public void onCancelUpdateMarketVersion() {
            // Cleared before the rerun, so that onPostExecute cannot take the old true value as a
            // new finding when the next background run skips the check.
            newMarketVersionFound = false;
            startAfterChecks();
        }
    }

    /**
     * Adapts start() so that the loading context can run it as a step.
     */
    private class StartStrategy implements ApplicationLoadingState.Strategy {

        @Override
        public void execute() {
            start();
        }
    }

    /**
     * Adapts proceedToNextActivity() as the loading context's end step.
     */
    private class ProceedToNextActivity implements ApplicationLoadingState.Strategy {

        @Override
        public void execute() {
            proceedToNextActivity();
        }
    }
}
