/*
 * Hands out the package-private FileOutputStreamFactory, rooted at the given folder, to code
 * outside the package.
 */
package com.syrivel.common.io.output;

import com.syrivel.common.io.OutputStreamFactory;

public class AbstractOutputStreamFactory {

    public OutputStreamFactory newFileOutputStreamFactory(String destinationFolderPath) {
        return new FileOutputStreamFactory(destinationFolderPath);
    }
}
