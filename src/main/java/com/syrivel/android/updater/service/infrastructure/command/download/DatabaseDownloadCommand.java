/*
 * Downloads the SQL update for the device's current database revision into a file in the app's
 * files directory. The file name is derived from the revision id, and DatabaseCommandAppender
 * checks for that same file to decide whether a database update runs. The file is therefore kept
 * only when the download produced content. An empty result or an IOException deletes it.
 */
package com.syrivel.android.updater.service.infrastructure.command.download;

import android.content.Context;

import com.syrivel.android.clientcomponents.http.AndroidHttpClient;
import com.syrivel.atouch.infrastructure.android.locale.LocaleService;
import com.syrivel.infrastructure.database.DeviceSQLDatabase;
import com.syrivel.webservice.api.ActivTouchWebServicesFacade;
import com.syrivel.webservice.api.configuration.WebServiceConfiguration;
import com.syrivel.webservice.api.service.DownloadDatabaseUpdateService;
import com.syrivel.webservice.api.service.WebRequestServiceFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DatabaseDownloadCommand
        implements DownloadCommand {

	/**
	 * The %s is filled with the current revision id, so revision 42 gives updates.42.sql.
	 */
	public static final String UPDATES_SQL_FILE_NAME = "updates.%s.sql";

    private Context context;

    
    public DatabaseDownloadCommand(Context context) {
        this.context = context;
    }

    public void execute() {
        File databaseRevisionFile = getDatabaseRevisionFile(context);
        try {
            // Clears any file an earlier run left at this path before a new download writes to it.
            databaseRevisionFile.delete();
            downloadDatabaseUpdate();

            // A zero-length file means nothing was downloaded for this revision. Deleting it stops
            // the appender from scheduling an empty update.
            if (databaseRevisionFile.length() == 0) {
                databaseRevisionFile.delete();
            }

        } catch (IOException e) {
            // Removes a partial file so a failed download is never treated as available, then
            // rethrows unchecked.
            databaseRevisionFile.delete();
            throw new RuntimeException(e);
        }
    }

    /**
     * The path depends on the revision stored in the database at call time. If that revision
     * changes, the path points to a different file name.
     */
    public static File getDatabaseRevisionFile(Context context) {
        String releaseName = resolveSQLRevisionFileName(context);
        return new File(context.getFilesDir().getAbsolutePath() + File.separator + releaseName);
    }

    private static String resolveSQLRevisionFileName(Context context) {
        String revisionId = resolveCurrentDatabaseRevisionId(context);
        return String.format(UPDATES_SQL_FILE_NAME, revisionId);
    }

    private static String resolveCurrentDatabaseRevisionId(Context context) {
        return new DeviceSQLDatabase(context).resolveRevisionId();
    }
    
    /**
     * The revision id is resolved again here. It and the output path come from the same database
     * lookup as getDatabaseRevisionFile, so the request and the file name agree.
     */
    private void downloadDatabaseUpdate() throws IOException {
        String revisionId = resolveCurrentDatabaseRevisionId(context);
        FileOutputStream revisionsStream = openDatabaseUpdateFileStream();
        String locale = LocaleService.getUserCurrentLocaleAsString(context);
        DownloadDatabaseUpdateService databaseUpdateService = buildDatabaseUpdateService();
        databaseUpdateService.downloadDatabaseUpdate(revisionsStream, locale, revisionId);
    }

    private FileOutputStream openDatabaseUpdateFileStream() throws FileNotFoundException {
        return new FileOutputStream(getDatabaseRevisionFile(context));
    }

    /**
     * A new configuration, request factory and HTTP client are built on every download, and
     * nothing is cached between runs.
     */
    private DownloadDatabaseUpdateService buildDatabaseUpdateService() throws IOException {
        ActivTouchWebServicesFacade webServicesFacade = new ActivTouchWebServicesFacade();
        WebServiceConfiguration configuration = webServicesFacade.createWebServiceConfiguration();
        WebRequestServiceFactory requestServiceFactory = webServicesFacade.createWebRequestServiceFactory(configuration);
        AndroidHttpClient httpService = new AndroidHttpClient(configuration);
        return requestServiceFactory.createDownloadDatabaseUpdateService(httpService);
    }

}
