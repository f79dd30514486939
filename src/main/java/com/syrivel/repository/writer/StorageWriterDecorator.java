/*
 * Chains writers by wrapping one in another.
 */
package com.syrivel.repository.writer;

/**
 * Wraps a storage writer and returns the writer to use in its place.
 */
public interface StorageWriterDecorator {

    StorageWriter decorate(StorageWriter decoratedWriter);
}
