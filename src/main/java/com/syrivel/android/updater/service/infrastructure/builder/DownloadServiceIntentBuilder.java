package com.syrivel.android.updater.service.infrastructure.builder;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.updater.service.infrastructure.service.DownloadService;

/**
 * Factory method class to introduce intents and there contents.
 */
public class DownloadServiceIntentBuilder {

    /**
     * These action strings are how DownloadService tells a requested download from an application
     * startup call, so they must match on both sides.
     */
    public static final String START_DOWNLOAD_ACTION = "START_DOWNLOAD_ACTION";
    public static final String APPLICATION_STARTUP_ACTION = "APPLICATION_STARTUP_ACTION";

    /**
     * Create intent for {@link DownloadService} which starts the download.
     */
    public static Intent createStartDownloadIntent(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(START_DOWNLOAD_ACTION);

        return intent;
    }

    /**
     * Create intent for {@link DownloadService} sent on application startup.
     */
    public static Intent createStartServiceIntent(Context context) {
        // Same target component as the download intent; only the action differs.
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(APPLICATION_STARTUP_ACTION);
        return intent;
    }

}
