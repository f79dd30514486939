/*
 * Builds index readers. Both newFileIndexReader overloads create an IndexStreamReader with the
 * shared separator, one over a file path and one over a caller's stream. The remote reader is
 * given only the web service.
 */
package com.syrivel.repository.index.reader;

import com.syrivel.repository.http.WebServiceWrapper;
import com.syrivel.repository.index.IndexStream;

public class IndexReaderFactory {

    private final String separator;

    public IndexReaderFactory(String separator) {
        super();
        this.separator = separator;
    }

    public IndexReader newFileIndexReader(String indexFileAbsolutePath) {
        return new IndexStreamReader(separator, new IndexFileStream(indexFileAbsolutePath));
    }

    public IndexReader newFileIndexReader(IndexStream indexStream) {
        return new IndexStreamReader(separator, indexStream);
    }

    public IndexReader newRemoteIndexReader(WebServiceWrapper webServices){
        return new RemoteIndexReader( webServices);
    }
}
