/*
 * Declares translating raw app driver content for a locale, reading it from one stream and writing
 * the result to another.
 */
package com.syrivel.webservice.api.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface TranslateAppDriverService {

    void translateAppDriver(InputStream rawAppDriverContent, OutputStream translateAppDriverDestination,
                            String locale) throws IOException;
}
