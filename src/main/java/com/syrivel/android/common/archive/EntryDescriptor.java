package com.syrivel.android.common.archive;

/**
 * Describes the archive entry being extracted.
 */
public interface EntryDescriptor {

    /**
     * The entry's path inside the archive.
     */
    String getFileName();
}
