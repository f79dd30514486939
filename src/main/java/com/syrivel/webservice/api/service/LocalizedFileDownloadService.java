/*
 * Declares a file download by name and hash alone, with no locale, streamed to a ResponseWriter.
 */
package com.syrivel.webservice.api.service;

import com.syrivel.webservice.core.response.ResponseWriter;

import java.io.IOException;

public interface LocalizedFileDownloadService {

    void downloadFile(String fileName, String fileHash, ResponseWriter writer) throws IOException;
}
