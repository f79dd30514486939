/*
 * Supplies the lines of an index file at a fixed path to the stream reader. Every read goes to the
 * file again, and IOExceptions from FileUtil.readLines reach the caller unchanged.
 */
package com.syrivel.repository.index.reader;

import com.syrivel.common.util.file.FileUtil;
import com.syrivel.repository.index.IndexStream;

import java.io.IOException;
import java.util.List;

class IndexFileStream implements IndexStream {

    private final String indexFileAbsolutePath;

    public IndexFileStream(String indexFileAbsolutePath) {
        super();
        this.indexFileAbsolutePath = indexFileAbsolutePath;
    }

    @Override
    public List<String> read() throws IOException {
        return FileUtil.readLines(indexFileAbsolutePath);
    }

}
