/*
 * Declares a file download identified by name, hash and locale, either copied into an output
 * stream or handed as a stream to a ResponseWriter.
 */
package com.syrivel.webservice.api.service;

import com.syrivel.webservice.core.response.ResponseWriter;

import java.io.IOException;
import java.io.OutputStream;

public interface FileDownloadService {

    void downloadFile(String fileName, String fileHash, String locale, OutputStream fileDestination) throws IOException;

    void downloadFile(String fileName, String fileHash, String locale, ResponseWriter writer) throws IOException;
}
