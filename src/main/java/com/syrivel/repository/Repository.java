package com.syrivel.repository;

import com.syrivel.repository.entry.collection.EntryCollection;
import com.syrivel.repository.writer.StorageWriterDecorator;

/**
 * A storage whose content is listed by its index.
 */
public interface Repository extends Storage {

    /**
     * Loads the index and returns its entries.
     */
    EntryCollection find();

    /**
     * Wraps the writer that pushed entries go through with the decorator.
     */
    Repository decorateWriterWith(StorageWriterDecorator decorator);

    /**
     * Makes every write record the written key and its hash in this repository's index.
     */
    Repository indexWriter();
}
