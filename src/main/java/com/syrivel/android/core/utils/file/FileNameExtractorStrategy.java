/*
 * Uses File.getName, which gives the last path segment: for "/data/app/log.txt" it returns
 * "log.txt".
 */
package com.syrivel.android.core.utils.file;

import java.io.File;

/**
 * The file's name, without its directory.
 */
class FileNameExtractorStrategy implements FileAttributeExtractorStrategy {

    @Override
    public String extract(File file) {
        return file.getName();
    }
}
