/*
 * Makes successful responses feed a file index to the FileIndexWriter given at construction; other
 * status codes use the responses inherited from AbstractResponseFactory.
 */
package com.syrivel.webservice.core.response.activtouch.index;

import com.syrivel.webservice.api.service.FileIndexDownloadService;
import com.syrivel.webservice.core.response.WebServiceResponse;
import com.syrivel.webservice.core.response.failure.AbstractResponseFactory;

import java.io.OutputStream;

public class FileIndexDownloadResponseFactory extends AbstractResponseFactory {

    private final FileIndexDownloadService.FileIndexWriter writer;

    public FileIndexDownloadResponseFactory(FileIndexDownloadService.FileIndexWriter writer) {
        this.writer = writer;
    }

    @Override
    public WebServiceResponse createSuccessfulResponse(String url, OutputStream responseStream) {
        // The URL and response stream are ignored, and every response made here shares the same
        // writer.
        return new FileIndexDownloadResponse(writer);
    }
}
