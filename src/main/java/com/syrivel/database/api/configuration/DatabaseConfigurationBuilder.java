/*
 * Fluent builder for database settings: each setter returns the builder for chaining, and build
 * gives the final DatabaseConfiguration.
 */
package com.syrivel.database.api.configuration;

public interface DatabaseConfigurationBuilder {

    DatabaseConfigurationBuilder databasePath(String databasePath);

    /**
     * The query time-out, in milliseconds.
     */
    DatabaseConfigurationBuilder queryTimeOut(String timeout);

    DatabaseConfiguration build();
}
