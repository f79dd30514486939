/*
 * Wraps a LocaleDAO built once, in the constructor, over the given ApplicationDAO. It turns the
 * locale that DAO reads into a string through LocaleUtils on every call.
 */
package com.syrivel.android.common.i18n;

import com.syrivel.android.common.persistence.ApplicationDAO;

/**
 * Gives the locale the user chose for the application, as stored in the application data.
 */
public class LocaleService {

    private final LocaleDAO localeDAO;

    public LocaleService(ApplicationDAO dao) {
        this.localeDAO = new LocaleDAO(dao);
    }

    /**
     * The stored user locale as "language" or "language_COUNTRY", e.g. "en_US".
     */
    public String getApplicationLocaleAsString() {
        return LocaleUtils.localeToString(localeDAO.readUserLocale());
    }
}
