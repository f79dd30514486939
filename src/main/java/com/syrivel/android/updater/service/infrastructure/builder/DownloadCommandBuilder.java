/*
 * Supplies the download commands for the updater: legacy, assets and database, in that order, each
 * built with the same context. Each call to buildAllCommands creates fresh command instances.
 */
package com.syrivel.android.updater.service.infrastructure.builder;

import android.content.Context;

import com.syrivel.android.updater.service.infrastructure.command.download.AssetsDownloadCommand;
import com.syrivel.android.updater.service.infrastructure.command.download.DatabaseDownloadCommand;
import com.syrivel.android.updater.service.infrastructure.command.download.DownloadCommand;
import com.syrivel.android.updater.service.infrastructure.command.download.LegacyDownloadCommand;

import java.util.Arrays;

/**
 * Builder for the {@link DownloadCommand}
 */
public class DownloadCommandBuilder {

    private Context context;

    public DownloadCommandBuilder(Context context) {
        this.context = context;
    }

    /**
     * Provide list of the all registered {@link DownloadCommand} for the updater.
     */
    public Iterable<DownloadCommand> buildAllCommands() {
        // Arrays.asList returns a fixed-size list, so the result cannot grow or shrink; callers
        // can iterate it but not add or remove commands.
        return Arrays.asList(
                new LegacyDownloadCommand(context),
                new AssetsDownloadCommand(context),
                new DatabaseDownloadCommand(context));
    }
}
