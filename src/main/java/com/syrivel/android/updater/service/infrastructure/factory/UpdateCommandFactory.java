/*
 * Creates the concrete update commands and wraps a command with a listener. Each method returns a
 * new instance. Because the decorator itself implements UpdateCommand, it can wrap another
 * decorator, so several listeners can be layered around one command.
 */
package com.syrivel.android.updater.service.infrastructure.factory;

import com.syrivel.android.updater.service.infrastructure.command.listener.CommandListener;
import com.syrivel.android.updater.service.infrastructure.command.update.CommandObserverDecorator;
import com.syrivel.android.updater.service.infrastructure.command.update.UpdateCommand;
import com.syrivel.android.updater.service.infrastructure.command.update.UpdateDatabaseCommand;
import com.syrivel.android.updater.service.infrastructure.command.update.UpdateFilesCommand;

public class UpdateCommandFactory {

    public UpdateCommand createUpdateDatabaseCommand() {
        return new UpdateDatabaseCommand();
    }

    public UpdateCommand createUpdateFilesCommand() {
        return new UpdateFilesCommand();
    }

    /**
     * The returned command notifies the listener around decoratedCommand and rethrows any failure.
     */
    public UpdateCommand createCommandObserverDecorator( UpdateCommand decoratedCommand, CommandListener listener ) {
        return new CommandObserverDecorator( decoratedCommand, listener );
    }

}
