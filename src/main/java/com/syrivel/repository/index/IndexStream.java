/*
 * A source that returns index lines as strings, each one a key, a separator and a hash.
 */
package com.syrivel.repository.index;

import java.io.IOException;
import java.util.List;

/**
 * A source of index lines (key, separator, hash).
 */
public interface IndexStream {

    /**
     * Returns all lines at once, as a list.
     */
    List<String> read() throws IOException;
}
