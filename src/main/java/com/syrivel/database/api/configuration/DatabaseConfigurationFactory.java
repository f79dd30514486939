/*
 * Builds SQLite database configurations by giving the path to a fresh builder from the held
 * builder factory and fixing the query timeout.
 */
package com.syrivel.database.api.configuration;

import com.syrivel.database.core.configuration.DatabaseConfigurationBuilderFactory;

public class DatabaseConfigurationFactory {

    private DatabaseConfigurationBuilderFactory builderFactory = new DatabaseConfigurationBuilderFactory();

    public DatabaseConfiguration createSQLiteDatabaseConfiguration(String databasePath) {
        DatabaseConfigurationBuilder configurationBuilder = builderFactory.createSQLiteDatabaseConfigurationBuilder();
        // The timeout is passed as the string "5000" and stored in that form under the timeout
        // key.
        return configurationBuilder.databasePath(databasePath)
                .queryTimeOut("5000")
                .build();
    }

}
