/*
 * One step of applying an update, run with a context; it may throw anything.
 */
package com.syrivel.android.updater.service.infrastructure.command.update;

import android.content.Context;

public interface UpdateCommand {

    void execute( Context context ) throws Throwable;
}
