/*
 * Gives a new SQLite configuration builder on each call, so no builder is shared.
 */
package com.syrivel.database.core.configuration;

import com.syrivel.database.api.configuration.DatabaseConfigurationBuilder;

public class DatabaseConfigurationBuilderFactory {

    public DatabaseConfigurationBuilder createSQLiteDatabaseConfigurationBuilder() {
        return new SQLiteDatabaseConfigurationBuilder();
    }
}
