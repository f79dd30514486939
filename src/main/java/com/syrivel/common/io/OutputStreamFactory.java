/*
 * Opens an output stream for a named identifier, failing with IOException.
 */
package com.syrivel.common.io;

import java.io.IOException;
import java.io.OutputStream;

public interface OutputStreamFactory {

    OutputStream createOutputStream(String identifier) throws IOException;
}
