/*
 * Collects the database path and query timeout through chained setters and turns them into an
 * SQLite configuration backed by key-value pairs. The constructor is package-private, so instances
 * come from the builder factory in this package.
 */
package com.syrivel.database.core.configuration;

import com.syrivel.common.configuration.ConfigurationValues;
import com.syrivel.common.configuration.ConfigurationValuesFactory;
import com.syrivel.database.api.configuration.DatabaseConfiguration;
import com.syrivel.database.api.configuration.DatabaseConfigurationBuilder;

public class SQLiteDatabaseConfigurationBuilder implements DatabaseConfigurationBuilder {

    private String databasePath;

    private String timeout;

    SQLiteDatabaseConfigurationBuilder() {
    }

    @Override
    public DatabaseConfigurationBuilder databasePath(String databasePath) {
        this.databasePath = databasePath;
        return this;
    }

    @Override
    public DatabaseConfigurationBuilder queryTimeOut(String timeout) {
        this.timeout = timeout;
        return this;
    }

    @Override
    public DatabaseConfiguration build() {
        ConfigurationValuesFactory configurationValuesFactory = new ConfigurationValuesFactory();
        ConfigurationValues configuration = configurationValuesFactory.emptyConfiguration();
        // Values are stored exactly as given, and a setter that was never called passes null for
        // its key.
        configuration
                .put("database.path", databasePath)
                .put("database.query.timeout", timeout);
        // Each build starts from a new empty configuration, so repeated builds do not share
        // values.
        return new SQLiteDatabaseConfiguration(configuration);
    }
}
