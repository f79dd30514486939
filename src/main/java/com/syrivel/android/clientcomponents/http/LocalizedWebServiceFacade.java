package com.syrivel.android.clientcomponents.http;

import com.syrivel.repository.index.RepositoryIndex;
import com.syrivel.repository.writer.StorageWriter;
import com.syrivel.webservice.api.http.HttpGetService;
import com.syrivel.webservice.api.service.FileDownloadService;
import com.syrivel.webservice.api.service.FileIndexDownloadService;
import com.syrivel.webservice.api.service.WebRequestServiceFactory;
import com.syrivel.webservice.core.response.ResponseWriter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Binds one locale to every index and file request made through one HTTP client.
 */
public class LocalizedWebServiceFacade {
    private final WebRequestServiceFactory webRequestServiceFactory;
    private final HttpGetService httpClient;
    private final String locale;

    public LocalizedWebServiceFacade(WebRequestServiceFactory webRequestServiceFactory, HttpGetService httpClient, String locale) {
        this.webRequestServiceFactory = webRequestServiceFactory;
        this.httpClient = httpClient;
        this.locale = locale;
    }

    /**
     * When this returns the received RepositoryIndex should then
     * be up to date with the server file repository index.
     *
     * @param index a repository index that should be updated with the index returned by the server.
     * @throws IOException
     */
    public void downloadFileIndex(final RepositoryIndex index) throws IOException {
        // A new service is built on each call, so nothing is cached between index downloads.
        FileIndexDownloadService indexDownloadService = webRequestServiceFactory.createFileIndexDownloadService(httpClient);
        // Each name and hash pair the server sends is put into the index as it arrives; entries
        // absent from the server are not removed here.
        indexDownloadService.downloadFileIndex(locale, new FileIndexDownloadService.FileIndexWriter() {

            public void write(String fileName, String fileHash) {
                index.put(fileName, fileHash);
            }
        });
    }

    /**
     * Downloads the specified file using the file download service and
     * saves it locally with the file storage manager.
     *
     * @param fileName    the name of the file to download
     * @param fileHash    the file's hash
     * @param storageWriter a file storage manager that should perform the file storing in repository
     * @throws IOException
     */
    public void downloadFile(final String fileName, String fileHash, final StorageWriter storageWriter) throws IOException {
        // A new download service is built for each file.
        FileDownloadService downloadService = webRequestServiceFactory.createFileDownloadService(httpClient);
        // The hash is passed to the service along with the file name and locale; this method does
        // not check it itself.
        downloadService.downloadFile(fileName, fileHash, locale, new ResponseWriter() {

            public void write(InputStream inputStream) throws IOException {
            	// The file is stored under the requested name, whatever the response names it.
            	storageWriter.write(fileName, inputStream);
            }
        });
    }
}
