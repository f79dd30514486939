/*
 * Passes each key and value stream to the web service's uploadFile, with the key as the file name.
 * It does no local storage or hashing of its own.
 */
package com.syrivel.repository.writer;

import com.syrivel.repository.http.WebServiceWrapper;

import java.io.IOException;
import java.io.InputStream;

class RemoteWriter implements StorageWriter {

    private final WebServiceWrapper webServiceWrapper;

    RemoteWriter(WebServiceWrapper webServiceWrapper) {
        super();
        this.webServiceWrapper = webServiceWrapper;
    }

    @Override
    public void write(String fileName, InputStream fileStream) throws IOException {
        webServiceWrapper.uploadFile(fileName, fileStream);
    }

}
