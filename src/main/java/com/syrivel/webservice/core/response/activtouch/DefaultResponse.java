/*
 * Copies a response body into the destination stream given at construction and closes that stream
 * when done. The URL is kept only to label a close failure.
 */
package com.syrivel.webservice.core.response.activtouch;

import com.syrivel.common.io.IOUtils;
import com.syrivel.webservice.api.exception.WebServiceException;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DefaultResponse implements WebServiceResponse {

    private final OutputStream destinationStream;
    private final String url;

    DefaultResponse(String url, OutputStream destinationStream) {
        this.destinationStream = destinationStream;
        this.url = url;
    }

    public void writeContent(InputStream inputStream) throws IOException {
        IOUtils.copy(inputStream, destinationStream);
    }

    public void close() {
        try {
            destinationStream.close();
        } catch (IOException e) {
            // Reports a failed close as a WebServiceException carrying the URL and status 200, the
            // code at which ResponseResolver asks for a successful response.
            throw new WebServiceException(url, 200, e);
        }
    }
}
