/*
 * Package-private data holder with two unchecked mutable fields and only the default constructor.
 */
package com.syrivel.infrastructure.android.service.download;

/**
 * An ad image to download: its file name and the server key of the folder holding it.
 */
class Banner {
    String filename;
    String lookupKey;
}
