/*
 * Defines components that may add update commands to a caller-supplied list, which the caller
 * later runs.
 */
package com.syrivel.android.updater.service.infrastructure.command.appender;

import com.syrivel.android.updater.service.infrastructure.command.update.UpdateCommand;

import java.util.List;

public interface CommandAppender {

    public void appendTo(List<UpdateCommand> commandsToExecute);

}
