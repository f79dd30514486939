package com.syrivel.database.api.configuration;

/**
 * The settings a database is opened with.
 */
public interface DatabaseConfiguration {
}
