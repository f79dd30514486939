/*
 * Declares fetching the server's locales, each reported to the writer separately rather than
 * returned as a list.
 */
package com.syrivel.webservice.api.service;

import java.io.IOException;

public interface LocaleDownloadService {

    void downloadLocales(LocaleWriter writer) throws IOException;

    /**
     * Receives each locale the server offers.
     */
    interface LocaleWriter {

        void write(String locale);
    }
}
