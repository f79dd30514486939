/*
 * Runner that passes each command, in argument order, to its listener and never calls execute
 * itself, leaving that to the listener.
 */
package com.syrivel.domain.command.runner;

import com.syrivel.domain.command.Command;

/**
 * Runner that executes nothing itself: it hands each command, in order, to its listener.
 */
public class CommandRunnerListenerDecorator implements CommandRunner {

    private CommandRunnerListener listener;

    public CommandRunnerListenerDecorator(CommandRunnerListener listener) {
        this.listener = listener;
    }

    @Override
    public void runCommands(Command... commands) {
        // An empty call reaches the listener zero times.
        for (Command command : commands) {
            listener.onCommandRun(command);
        }
    }

    /**
     * Receives each command once for every time it appears in a runCommands call.
     */
    public interface CommandRunnerListener {

        void onCommandRun(Command command);
    }
}
