/*
 * A strategy that lets callers choose which file attribute to read, for example the name or the
 * absolute path.
 */
package com.syrivel.android.core.utils.file;

import java.io.File;

/**
 * Gives one attribute of a file as a string.
 */
interface FileAttributeExtractorStrategy {

    String extract(File file);
}
