package com.syrivel.android.core.db.dataprovider.settings;

/**
 * Where a database file lives and which locale it holds.
 */
public interface DatabaseSettings {

    /**
     * The database file name.
     */
    String getDatabaseName();

    /**
     * The absolute path of the database file.
     */
    String getDatabasePath();

    /**
     * The locale of the content, e.g. "en_US"; null for a database that is not localized.
     */
    String getLocale();
}
