/*
 * Serializes a whole index to its file. Every entry is collected through each as one
 * key-separator-hash line, and then all lines are handed to FileUtil.writeLines in a single call.
 */
package com.syrivel.repository.index.writer;

import com.syrivel.common.util.file.FileUtil;
import com.syrivel.repository.index.RepositoryIndex;

import java.io.IOException;
import java.util.ArrayList;

class FileIndexWriter implements IndexWriter {

    private final String separator;
    private final String indexFileAbsolutePath;

    FileIndexWriter(String separator, String indexFileAbsolutePath) {
        super();
        this.separator = separator;
        this.indexFileAbsolutePath = indexFileAbsolutePath;
    }

    @Override
    public void write(RepositoryIndex index) {
        try {
            final ArrayList<String> lines = new ArrayList<>();

            // IndexDecorator passes its wrapped HashedIndex here, so this walks the in-memory map.
            // Line order follows map iteration.
            index.each(new RepositoryIndex.Iterator() {
                @Override
                public void iterate(String key, String hash) {
                    lines.add(key + separator + hash);
                }
            });

            FileUtil.writeLines(indexFileAbsolutePath, lines);

        } catch (IOException e) {
            // The rethrow happens after the in-memory change, so a failed put or delete on the
            // decorator leaves memory changed but the file not.
            throw new RuntimeException(e);
        }
    }

}
