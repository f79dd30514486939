/*
 * Package-private holder of SQLite settings backed by a ConfigurationValues instance.
 */
package com.syrivel.database.core.configuration;

import com.syrivel.common.configuration.ConfigurationValues;
import com.syrivel.database.api.configuration.DatabaseConfiguration;

/**
 * SQLite settings, kept as the values "database.path" and "database.query.timeout".
 */
class SQLiteDatabaseConfiguration implements DatabaseConfiguration {

    private final ConfigurationValues configuration;

    SQLiteDatabaseConfiguration(ConfigurationValues configuration) {
        // Kept as given, not copied, so later puts on the same instance show here.
        this.configuration = configuration;
    }
}
