/*
 * Declares writing the database update for a language and revision id into a caller-supplied
 * stream.
 */
package com.syrivel.webservice.api.service;

import java.io.IOException;
import java.io.OutputStream;

public interface DownloadDatabaseUpdateService {

    void downloadDatabaseUpdate(OutputStream updateDestination, String lang, String revisionId) throws IOException;
}
