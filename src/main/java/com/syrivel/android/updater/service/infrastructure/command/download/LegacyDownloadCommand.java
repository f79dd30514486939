/*
 * Downloads the files listed by DownloadFileBuilder into the download folder in parallel, blocking
 * until all of them finish or a time limit passes. Each run creates a fresh fixed thread pool and
 * a shared pooled HTTP client. These are stored in static fields, so all instances share them.
 * Failure to finish in time, or an interrupt, surfaces as a RuntimeException.
 */
package com.syrivel.android.updater.service.infrastructure.command.download;

import android.content.Context;

import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.infrastructure.android.service.download.DownloadFile;
import com.syrivel.infrastructure.android.service.download.DownloadFileBuilder;
import com.syrivel.infrastructure.android.service.download.GenericDownloadProcess;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

public class LegacyDownloadCommand implements DownloadCommand {

    /**
     * Caps concurrent downloads at 20 worker threads.
     */
    private static final int THREAD_NUMBER = 20;

    /**
     * Both fields are replaced on every execute, so the latest call's pool and client are the ones
     * in use.
     */
    private static ExecutorService executor;
    private static HttpClient sharedHttpClient;

    private Context context;

    public LegacyDownloadCommand(Context context) {
        this.context = context;
    }

    public void execute() {
        List<DownloadFile> scheduledDownloads = DownloadFileBuilder.buildDownloadList(context);
        // This must run before any submit. The previous run shut its pool down, and a shut-down
        // executor rejects new tasks.
        setupConnection();
        File downloadFolder = new File(FileUtils.getDownloadFolderPath(context));
        // Creates the folder, and any missing parents, that downloads are written into. A folder
        // that already exists is left as it is.
        downloadFolder.mkdirs();
        for (DownloadFile fileToDownload : scheduledDownloads) {
            // Entries without a URL are skipped and never reach the pool.
            if (fileToDownload.downloadUrl != null) {
                executor.submit(new GenericDownloadProcess(sharedHttpClient, fileToDownload));
            }
        }

        // shutdown accepts no new tasks but lets queued and running downloads finish.
        // awaitTermination then blocks for up to 600000 ms, which is 10 minutes.
        executor.shutdown();
        try {
			if (!executor.awaitTermination(600000L, TimeUnit.MILLISECONDS)) {
				// On timeout, shutdownNow interrupts the downloads still running before the
				// failure is reported.
				executor.shutdownNow();
				throw new RuntimeException("Downloads did not complete within the time limit");
			}
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
    }

    private void setupConnection() {
        executor = Executors.newFixedThreadPool(THREAD_NUMBER);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Only the plain http scheme, on port 80, is registered with this connection manager.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        BasicHttpParams params = new BasicHttpParams();
        // The pool allows up to 100 total connections, which is more than the 20 threads that use
        // them.
        ConnManagerParams.setMaxTotalConnections(params, 100);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUseExpectContinue(params, true);
        // The thread-safe connection manager lets all worker threads share one client.
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
        sharedHttpClient = new DefaultHttpClient(cm, params);
    }

}
