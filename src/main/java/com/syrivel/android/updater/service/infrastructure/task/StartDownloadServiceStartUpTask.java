/*
 * Startup task that starts the updater service with the intent built by
 * DownloadServiceIntentBuilder.createStartServiceIntent, through the given context.
 */
package com.syrivel.android.updater.service.infrastructure.task;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.updater.service.infrastructure.builder.DownloadServiceIntentBuilder;
import com.syrivel.atouch.infrastructure.android.task.StartupTask;

public class StartDownloadServiceStartUpTask implements StartupTask {

    @Override
    public void run(Context context) {
        Intent startDownloadServiceIntent= DownloadServiceIntentBuilder.createStartServiceIntent(context);
        context.startService(startDownloadServiceIntent);
    }

}
