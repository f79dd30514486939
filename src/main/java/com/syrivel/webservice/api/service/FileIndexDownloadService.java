/*
 * Declares the download of a locale's file index, reported to the writer one name and hash pair at
 * a time.
 */
package com.syrivel.webservice.api.service;

import java.io.IOException;

public interface FileIndexDownloadService {

    void downloadFileIndex(String locale, FileIndexWriter writer) throws IOException;

    /**
     * Receives each file of the index with its hash.
     */
    interface FileIndexWriter {

        void write(String fileName, String fileHash);
    }
}
