/*
 * Adapts a localized web service facade to the repository's WebServiceWrapper. Each download call
 * creates a new facade from the factory. File downloads forward the received name and stream to
 * the caller's writer, and index downloads fill the given RepositoryIndex.
 */
package com.syrivel.android.updater.asset;

import com.syrivel.android.clientcomponents.http.LocalizedWebServiceFacade;
import com.syrivel.android.clientcomponents.http.LocalizedWebServiceFacadeFactory;
import com.syrivel.repository.http.WebServiceWrapper;
import com.syrivel.repository.index.RepositoryIndex;
import com.syrivel.repository.writer.StorageWriter;

import java.io.IOException;
import java.io.InputStream;

class RepositoryWebService implements WebServiceWrapper {

    private final LocalizedWebServiceFacadeFactory localizedWebServiceFacadeFactory;

    RepositoryWebService(LocalizedWebServiceFacadeFactory localizedWebServiceFacadeFactory) {
        this.localizedWebServiceFacadeFactory = localizedWebServiceFacadeFactory;
    }

    @Override
    public void downloadFile(String fileName, String fileHash, final StorageWriter storageWriter) throws IOException {
        LocalizedWebServiceFacade localizedWebServiceFacade = localizedWebServiceFacadeFactory.newWebServiceFacade();
        // Forwards the name and stream exactly as the facade supplies them.
        localizedWebServiceFacade.downloadFile(fileName, fileHash, new StorageWriter() {
            @Override public void write(String fileName, InputStream valueStream) throws IOException {
                storageWriter. write(fileName,valueStream);
            }
        });
    }

    @Override public void uploadFile(String fileName, InputStream inputStream) throws IOException {

    }

    @Override public void downloadIndex(RepositoryIndex index) throws IOException {
        // A fresh facade per call, so no facade state is shared between index and file downloads.
        LocalizedWebServiceFacade localizedWebServiceFacade = localizedWebServiceFacadeFactory.newWebServiceFacade();
        localizedWebServiceFacade.downloadFileIndex(index);

    }
}
