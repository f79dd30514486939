/*
 * Logging contract with error reports that carry a throwable, and debug messages.
 */
package com.syrivel.common.log;

public interface Logger {

    void error(String message, Throwable throwable);

    void debug(String message);
}
