/*
 * Wraps an update command so a listener is told before it runs, after it succeeds, or when it
 * fails, and any failure is still passed on to the caller.
 */
package com.syrivel.android.updater.service.infrastructure.command.update;

import android.content.Context;

import com.syrivel.android.updater.service.infrastructure.command.listener.CommandListener;

public class CommandObserverDecorator implements UpdateCommand {

    private UpdateCommand  decoratedCommand;
    private CommandListener listener ;


    public CommandObserverDecorator(UpdateCommand decoratedCommand, CommandListener listener) {
        this.decoratedCommand = decoratedCommand;
        this.listener         = listener;
    }

    @Override
    public void execute(Context context) throws Throwable {
        try {
            listener.beforeCommandExecute();
            decoratedCommand.execute(context);
            listener.onSuccessfullyExecuted();
        } catch (Throwable e) {
            listener.onError(e);
            throw e;
        }
    }
}
