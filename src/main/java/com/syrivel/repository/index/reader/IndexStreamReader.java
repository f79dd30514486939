/*
 * Parses key-separator-hash lines into an index through put. For example, "a.txt:3f2c" gives key
 * "a.txt" and hash "3f2c".
 */
package com.syrivel.repository.index.reader;

import com.syrivel.repository.index.IndexStream;
import com.syrivel.repository.index.RepositoryIndex;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

class IndexStreamReader implements IndexReader {

    private final String separator;
    private final IndexStream indexStream;

    IndexStreamReader(String separator, IndexStream indexStream) {
        this.separator = separator;
        this.indexStream = indexStream;
    }

    @Override
    public void read(RepositoryIndex index) {
        try {
            List<String> lines = indexStream.read();

            for (String line : lines) {
                // split takes a regular expression and drops trailing empty parts, so each line
                // needs text after the separator, or lineParts[1] is out of range. For example,
                // "k:" or an empty line stops the read with an exception. Text after a second
                // separator is ignored: "k:h:x" gives key "k" and hash "h".
                String[] lineParts = line.split(separator);

                index.put(lineParts[0], lineParts[1]);
            }
        } catch (FileNotFoundException e) {
			/* silenced since if file not found, the index is simply empty */
        } catch (IOException e) {
            // Other read failures are rethrown unchecked, so callers of load see a
            // RuntimeException instead of an IOException.
            throw new RuntimeException(e);
        }
    }

}
