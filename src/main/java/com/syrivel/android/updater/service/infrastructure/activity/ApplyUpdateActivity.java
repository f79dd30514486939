/*
 * Shows a progress dialog while update commands run on a background thread. It then resets the
 * stored download state to IDLE and hands over to the decorated intent carried in its launching
 * intent. If the resolver returns no commands, it forwards that intent at once, with no dialog or
 * thread. The worker thread and the UI thread share isVisible and runnableToRunOnResume. When the
 * work ends while the activity is paused, the forwarding step is parked and the next onResume runs
 * it, rather than posting it immediately.
 */
package com.syrivel.android.updater.service.infrastructure.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.syrivel.android.common.dialog.ProgressDialogUtil;
import com.syrivel.android.common.log.factory.LoggerFactory;
import com.syrivel.android.updater.R;
import com.syrivel.android.updater.service.domain.DownloadState;
import com.syrivel.android.updater.service.domain.provider.DownloadStateProvider;
import com.syrivel.android.updater.service.infrastructure.builder.UpdateActivityIntentBuilder;
import com.syrivel.android.updater.service.infrastructure.command.resolver.UpdateCommandResolver;
import com.syrivel.android.updater.service.infrastructure.command.update.UpdateCommand;
import com.syrivel.android.updater.service.infrastructure.provider.SharedPrefDownloadStateProvider;
import com.syrivel.atouch.domain.update.PostUpdateTask;
import com.syrivel.atouch.infrastructure.android.activity.AbstractActivity;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.common.log.Logger;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;

import java.util.List;

public class ApplyUpdateActivity extends AbstractActivity {

    private Logger logger;
    /**
     * The provider is built with this activity as its context at field initialisation, before
     * onCreate runs.
     */
    private DownloadStateProvider provider = new SharedPrefDownloadStateProvider(this);
    private ProgressDialog progressDialog;
    /**
     * Set by onPause and onResume on the UI thread and read by the worker thread to decide whether
     * to post the forwarding step now or defer it.
     */
    private boolean isVisible = false;
    /**
     * Holds the deferred forwarding step; onResume runs it once and then clears it.
     */
    private Runnable runnableToRunOnResume = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        logger = new LoggerFactory().createLoggerFor(this);
        super.onCreate(savedInstanceState);

        final UpdateCommandResolver commandResolver = new UpdateCommandResolver(this);
        List<UpdateCommand> updateCommands = commandResolver.resolveCommandsToApplyUpdate();
        if (updateCommands.isEmpty()) {
            processNextIntent();
        } else {
            progressDialog = ProgressDialogUtil.createProcessDialog(this,
                    getString(R.string.process_intent_dialog_caption),
                    getString(R.string.process_intent_dialog_text_content));
            progressDialog.show();
            applyingUpdateOnNewThread(updateCommands);
        }
    }

    /**
     * Create new thread to apply update asynchronously.
     */
    private void applyingUpdateOnNewThread(List<UpdateCommand> updateCommands) {
        Thread updateThread = new Thread(createApplyingUpdateRunnable(updateCommands));
        updateThread.start();
    }

    /**
     * Create runnable which applying update commands in a new thread.
     */
    private Runnable createApplyingUpdateRunnable(final List<UpdateCommand> updateCommands) {
        return new Runnable() {
            @Override
            public void run() {
                logger.debug("Starting applying update.");
                try {
                    for (UpdateCommand updateCommand : updateCommands) {
                        updateCommand.execute(getBaseContext());
                    }

                    // The PostUpdateTask plugin is only called after every command has run without
                    // throwing.
                    PostUpdateTask task = PluginFactory.implementationsOf(PostUpdateTask.class).each();
                    task.onUpdateApplied(ApplyUpdateActivity.this);
                } catch (Throwable ex) {
                    // Errors are only logged: the finally block still resets the state to IDLE,
                    // and the intent is forwarded afterwards either way.
                    logger.error("Error while applying update. ", ex);
                } finally {
                    finaliseUpdate();
                    logger.debug("Applying update done.");
                }

                final Runnable processNextIntentRunnable = createProcessNextIntentRunnable();
                if (isVisible) {
                    runOnUiThread(processNextIntentRunnable);
                } else {
                    // Parked for onResume so processNextIntent does not run while the activity is
                    // in the background.
                    runnableToRunOnResume = processNextIntentRunnable;
                }
            }
        };
    }

    private Runnable createProcessNextIntentRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                processNextIntent();
            }
        };
    }

    /**
     * Finalise applying update by resetting the state of the updater to {@link DownloadState#IDLE}.
     */
    private void finaliseUpdate() {
        provider.pushNewState(DownloadState.IDLE);
    }

    /**
     * Process intent which was wrapped around this activity.
     */
    private void processNextIntent() {
        DecoratedIntent decoratedIntent = UpdateActivityIntentBuilder.resolveDecoratedIntent(getIntent());
        decoratedIntent.processIntent(getBaseContext());
        // The activity closes right after forwarding, and the overridden finish also cancels the
        // progress dialog if one was shown.
        finish();
    }

    @Override
    public void finish() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        isVisible = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isVisible = true;
        super.onResume();

        if (runnableToRunOnResume != null) {
            runnableToRunOnResume.run();
            runnableToRunOnResume = null;
        }
    }
}
