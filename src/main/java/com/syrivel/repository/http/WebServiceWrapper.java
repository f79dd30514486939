/*
 * The remote side of a repository. It downloads the index and files and uploads files, and every
 * failure is an IOException.
 */
package com.syrivel.repository.http;

import com.syrivel.repository.index.RepositoryIndex;
import com.syrivel.repository.writer.StorageWriter;

import java.io.IOException;
import java.io.InputStream;

/**
 * The web service a remote repository reads its index and files from and uploads files to.
 */
public interface WebServiceWrapper {

    /**
     * Downloads the file and writes it under its name with the storage writer.
     */
    void downloadFile(String fileName, String fileHash, StorageWriter storageWriter) throws IOException;

    /**
     * Sends the stream's bytes under the file name.
     */
    void uploadFile(String fileName, InputStream inputStream) throws IOException;

    /**
     * Puts every file of the server index into the index.
     */
    void downloadIndex(RepositoryIndex index) throws IOException;
}
