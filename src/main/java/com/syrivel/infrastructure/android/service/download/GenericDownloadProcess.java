/*
 * Downloads one DownloadFile over a shared HttpClient as a Runnable and writes it to
 * destinationFolder/fileName. run fetches the URL and saves only a successful, non-empty response.
 * Compressed payloads are uncompressed and written as text. Other payloads are either copied from
 * the stream or written from the already-read content string. Failures are logged, never thrown.
 */
package com.syrivel.infrastructure.android.service.download;

import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.common.io.IOUtils;
import com.syrivel.infrastructure.http.HttpResponseWrapper;
import com.syrivel.infrastructure.http.HttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import org.apache.http.client.HttpClient;

public class GenericDownloadProcess implements Runnable {

    /**
     * Supplied by the caller and not closed here, so one client can serve several download tasks.
     */
    private HttpClient sharedHttpClient;
    private DownloadFile fileToDownload;

    public GenericDownloadProcess(HttpClient httpClient, DownloadFile fileToDownload) {
        this.sharedHttpClient = httpClient;
        this.fileToDownload = fileToDownload;
    }

    @Override
    public void run() {
        try {
            HttpResponseWrapper response = HttpUtils.getData(this.sharedHttpClient, this.fileToDownload.downloadUrl);
            // An unsuccessful or empty response leaves any existing file untouched and logs
            // nothing.
            if (response.isSuccessful()  && !response.isContentEmpty()) {
                saveFileInRequiredFolder(response);
                Logger.getLogger().d(GenericDownloadProcess.class, "File downloaded " + this.fileToDownload.fileName + " - " + this.fileToDownload.downloadUrl);
            }
        } catch (Exception e) {
            Logger.getLogger().w(GenericDownloadProcess.class, "Unable to download file " + this.fileToDownload.fileName + "(" + this.fileToDownload.downloadUrl + "): ", e);
        }
    }

    private void saveFileInRequiredFolder(HttpResponseWrapper response) throws IOException, NoSuchAlgorithmException {
        if (fileToDownload.isCompressed) {
            FileUtils.FileInfo file = FileUtils.uncompressData(response.streamData());
            storeFileFromString(file.content);
            response.streamData().close();
        } else {
            // When the wrapper already holds the body as a string, that string is written
            // directly; otherwise the raw stream is copied byte for byte.
            if (StringUtils.isNullOrEmpty(response.content)) {
                storeFileFromStream(response);
            } else {
                storeFileFromString(response.content);
            }
        }
    }

    private void storeFileFromStream(HttpResponseWrapper response) throws IOException {
        try {
            FileOutputStream outputStream = getFileOutputStreamForDownload();
            try {
                IOUtils.copy(response.streamData(), outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } finally {
            response.streamData().close();
        }
    }

    private FileOutputStream getFileOutputStreamForDownload() throws FileNotFoundException {
        File download = new File(fileToDownload.destinationFolder + File.separator + fileToDownload.fileName);
        // FileOutputStream truncates an existing file of the same name, so a repeated download
        // overwrites the previous copy.
        FileOutputStream outputStream = new FileOutputStream(download);
        return outputStream;
    }

    private void storeFileFromString(String content) throws IOException {
        FileOutputStream outputStream = getFileOutputStreamForDownload();

        IOUtils.writeIn(content, outputStream);
        outputStream.flush();
        outputStream.close();
    }
}
