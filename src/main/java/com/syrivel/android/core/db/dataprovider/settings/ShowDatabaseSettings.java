/*
 * An immutable holder: the name, path and locale passed to the constructor are kept in final
 * fields and returned unchanged by the getters. Nothing is checked or normalized, so a null
 * argument comes back as null.
 */
package com.syrivel.android.core.db.dataprovider.settings;

/**
 * Settings of the show database of one locale.
 */
public class ShowDatabaseSettings implements DatabaseSettings {

    private final String databaseName;
    private final String databasePath;
    private final String locale;

    public ShowDatabaseSettings(String databaseName, String databasePath, String locale) {
        this.databaseName = databaseName;
        this.databasePath = databasePath;
        this.locale = locale;
    }

    @Override
    public String getDatabaseName() {
        return databaseName;
    }

    @Override
    public String getDatabasePath() {
        return databasePath;
    }

    @Override
    public String getLocale() {
        return locale;
    }
}
