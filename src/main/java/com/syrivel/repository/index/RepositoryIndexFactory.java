/*
 * Assembles three index setups, each a new HashedIndex wrapped in IndexDecorator. The file index
 * reads from and writes to the same path. The stream index and the remote index get
 * IndexWriter.NULL in place of a file writer. None of them reads on creation, so callers call load
 * before the entries are present.
 */
package com.syrivel.repository.index;

import com.syrivel.repository.http.WebServiceWrapper;
import com.syrivel.repository.index.reader.IndexReader;
import com.syrivel.repository.index.reader.IndexReaderFactory;
import com.syrivel.repository.index.writer.IndexWriter;
import com.syrivel.repository.index.writer.IndexWriterFactory;

public class RepositoryIndexFactory {

    /**
     * Both factories share it, so a line written as key:hash splits back into the same key and
     * hash.
     */
    private static final String SEPARATOR = ":";

    private final IndexReaderFactory readerFactory;
    private final IndexWriterFactory writerFactory;

    public RepositoryIndexFactory() {
        super();
        readerFactory = new IndexReaderFactory(SEPARATOR);
        writerFactory = new IndexWriterFactory(SEPARATOR);
    }

    public RepositoryIndex newFileIndex(String indexFileAbsolutePath) {
        IndexReader indexReader = readerFactory.newFileIndexReader(indexFileAbsolutePath);
        IndexWriter indexWriter = writerFactory.newFileIndexWriter(indexFileAbsolutePath);

        return new IndexDecorator(new HashedIndex(), indexWriter, indexReader);
    }

    public RepositoryIndex newReadOnlyIndex(IndexStream indexStream) {
        IndexReader indexReader = readerFactory.newFileIndexReader(indexStream);
        return new IndexDecorator(new HashedIndex(), IndexWriter.NULL, indexReader);
    }

    public RepositoryIndex newRemoteIndex(WebServiceWrapper webServiceWrapper) {
        HashedIndex index = new HashedIndex();
        IndexReader indexReader = readerFactory.newRemoteIndexReader(webServiceWrapper);
        return new IndexDecorator(index, IndexWriter.NULL, indexReader);
    }
}
