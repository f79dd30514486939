/*
 * Declares a command contract whose only method, execute, takes no arguments and returns nothing.
 */
package com.syrivel.android.updater.service.infrastructure.command.download;

public interface DownloadCommand {

    public void execute();

}
