/*
 * Fills the index from the web service. It turns the IOException into an unchecked exception,
 * because IndexReader.read declares none.
 */
package com.syrivel.repository.index.reader;

import com.syrivel.repository.http.WebServiceWrapper;
import com.syrivel.repository.index.RepositoryIndex;

import java.io.IOException;

/**
 * Fills an index with the index the web service returns.
 */
class RemoteIndexReader implements IndexReader {

    private final WebServiceWrapper webServiceWrapper;

    RemoteIndexReader(WebServiceWrapper webServiceWrapper) {
        this.webServiceWrapper = webServiceWrapper;
    }

    @Override
    public void read(RepositoryIndex index) {
        try {
            webServiceWrapper.downloadIndex(index);
        } catch (IOException e) {
            // The cause is kept inside the RuntimeException, so callers can still reach the
            // original IOException.
            throw new RuntimeException(e);
        }
    }
}
