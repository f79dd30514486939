/*
 * Reads a successful body fully into memory, parses it as a JSON object and copies only its
 * message field to the caller's response stream.
 */
package com.syrivel.webservice.core.response.activtouch.survey;

import com.syrivel.common.io.IOUtils;
import com.syrivel.common.json.JSONParser;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BackendJSonResponse implements WebServiceResponse {

    private final OutputStream responseStream;

    BackendJSonResponse(OutputStream responseStream) {
        this.responseStream = responseStream;
    }

    public void writeContent(InputStream inputStream) throws IOException {
        String responseContent = extractJSONResponse(inputStream);
        // Both the body decoding and this getBytes use the platform default charset, so how
        // non-ASCII text comes through depends on the JVM's setting.
        String message = new JSONParser().parse(responseContent).getString("message");
        IOUtils.copy(new ByteArrayInputStream(message.getBytes()), responseStream);
    }

    private String extractJSONResponse(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        IOUtils.copy(inputStream, byteArrayOutputStream);

        return new String(byteArrayOutputStream.toByteArray());
    }

    /**
     * The caller's response stream is left open here.
     */
    public void close() {

    }
}
