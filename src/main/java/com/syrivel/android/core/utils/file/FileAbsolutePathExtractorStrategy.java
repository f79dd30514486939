/*
 * Gives the file's absolute path; a relative file is resolved against the working directory.
 */
package com.syrivel.android.core.utils.file;

import java.io.File;

class FileAbsolutePathExtractorStrategy implements FileAttributeExtractorStrategy {

    @Override
    public String extract(File file) {
        return file.getAbsolutePath();
    }
}
