/*
 * Command that does nothing when run.
 */
package com.syrivel.domain.command;

/**
 * Command that does nothing; stands in where no action applies.
 */
public class NullCommand implements Command {

    @Override
    public void execute() {
    }
}
