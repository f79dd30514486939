/*
 * Builds file index writers bound to one separator, so all writers from a factory format lines the
 * same way.
 */
package com.syrivel.repository.index.writer;

public class IndexWriterFactory {

    private final String separator;

    public IndexWriterFactory(String separator) {
        super();
        this.separator = separator;
    }

    public IndexWriter newFileIndexWriter(String indexFileAbsolutePath) {
        return new FileIndexWriter(separator, indexFileAbsolutePath);
    }

}
