/*
 * Contract for running or queuing a batch of commands.
 */
package com.syrivel.domain.command.runner;

import com.syrivel.domain.command.Command;

/**
 * Runs commands (or queues them to be run).
 */
public interface CommandRunner {

    void runCommands(Command... commands);
}
