/*
 * An action with no arguments and no result, run on demand.
 */
package com.syrivel.domain.command;

/**
 * An action run later by whoever holds it.
 */
public interface Command {

    void execute();
}
