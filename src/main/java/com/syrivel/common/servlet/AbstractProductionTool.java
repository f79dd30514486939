/*
 * Base for command-line tools: run checks the argument count, then calls the subclass's execute,
 * logging and rethrowing any failure.
 */
package com.syrivel.common.servlet;

import java.util.Arrays;

public abstract class AbstractProductionTool {

    private final int numberOfArguments;
    private final String[] args;

    protected AbstractProductionTool(int numberOfArguments, String[] args) {
        this.numberOfArguments = numberOfArguments;
        this.args = args;
    }

    /**
     * Returns the constructor's array, which may differ from the one passed to run.
     */
    protected String[] getArgs() {
        return args;
    }

    public void run(String[] args) throws Exception {
        assertArgumentsAreValid(args);
        try {
            execute(args);
        } catch (Exception e) {
            System.out.println("[ERROR] while executing " + getClass() + " with arguments : " + Arrays.toString(args));
            e.printStackTrace();
            throw e;
        }
    }

    protected void assertArgumentsAreValid(String[] args) {
        // Extra arguments are allowed. With numberOfArguments 2 and one argument, this throws, and
        // the message ends with the help text.
        if (args.length < this.numberOfArguments) {
            throw new IllegalArgumentException("ERROR : Arguments missing." + help());
        }
    }

    protected abstract void execute(String[] arguments) throws Exception;
    protected abstract String help();

}
