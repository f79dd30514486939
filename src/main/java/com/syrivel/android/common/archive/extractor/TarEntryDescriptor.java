/*
 * A single mutable descriptor reused across tar entries: setEntry must run before getFileName,
 * which reads the name of whichever entry was set last.
 */
package com.syrivel.android.common.archive.extractor;

import com.syrivel.android.common.archive.EntryDescriptor;

import org.apache.commons.compress.archivers.ArchiveEntry;

/**
 * Describes the current entry of a tar stream; the extractor points it at each entry in turn.
 */
class TarEntryDescriptor implements EntryDescriptor {

    private ArchiveEntry entry;

    void setEntry(ArchiveEntry entry) {
        this.entry = entry;
    }

    @Override
    public String getFileName() {
        return entry.getName();
    }
}
