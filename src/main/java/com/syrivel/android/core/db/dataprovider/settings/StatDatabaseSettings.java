/*
 * Keeps only a name and a path, in final fields, and returns them unchanged. getLocale is fixed at
 * null, which is how a DatabaseSettings consumer can tell this database apart from a localized one
 * such as ShowDatabaseSettings.
 */
package com.syrivel.android.core.db.dataprovider.settings;

/**
 * Settings of the statistics database, which is the same for every locale.
 */
public class StatDatabaseSettings implements DatabaseSettings {

    private final String databaseName;
    private final String databasePath;

    public StatDatabaseSettings(String databaseName, String databasePath) {
        this.databaseName = databaseName;
        this.databasePath = databasePath;
    }

    @Override
    public String getDatabaseName() {
        return databaseName;
    }

    @Override
    public String getDatabasePath() {
        return databasePath;
    }

    /**
     * Null: the statistics database is not localized.
     */
    @Override
    public String getLocale() {
        return null;
    }
}
