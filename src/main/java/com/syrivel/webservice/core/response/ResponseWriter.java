/*
 * Lets a caller consume a successful body directly as a stream.
 */
package com.syrivel.webservice.core.response;

import java.io.IOException;
import java.io.InputStream;

/**
 * Receives the body of a successful response.
 */
public interface ResponseWriter {

    void write(InputStream inputStream) throws IOException;
}
