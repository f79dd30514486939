/*
 * Defines a response that consumes a body stream and releases its own resources. NULL is a shared
 * instance whose methods do nothing and leave the input unread.
 */
package com.syrivel.webservice.core.response;

import java.io.IOException;
import java.io.InputStream;

public interface WebServiceResponse {

    WebServiceResponse NULL = new WebServiceResponse() {
        public void writeContent(InputStream inputStream) throws IOException {
        }

        public void close() {
        }
    };

    void writeContent(InputStream inputStream) throws IOException;

    void close();

}
