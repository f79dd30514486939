/*
 * Checked exception for a failed application start that keeps the underlying exception as its
 * cause.
 */
package com.syrivel.atouch.infrastructure.android.exception;

public class UnableToStartApplicationException extends Exception {
    public UnableToStartApplicationException(String message, Exception ex) {
        super(message, ex);
    }
}
