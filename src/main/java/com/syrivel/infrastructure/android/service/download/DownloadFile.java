/*
 * Mutable record with public fields and the default constructor, so every field starts null or
 * false until it is set.
 */
package com.syrivel.infrastructure.android.service.download;

/**
 * A file to download: where it comes from, where it goes and whether it arrives compressed.
 */
public class DownloadFile {
    public String downloadUrl;
    public String fileName;
    public String destinationFolder;
    public boolean isCompressed;
}
