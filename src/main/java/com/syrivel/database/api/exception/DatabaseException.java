/*
 * Unchecked database failure, made with a message alone or with the underlying cause kept.
 */
package com.syrivel.database.api.exception;

/**
 * A database operation failed. Unchecked.
 */
public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    /**
     * The cause stays reachable through getCause.
     */
    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
