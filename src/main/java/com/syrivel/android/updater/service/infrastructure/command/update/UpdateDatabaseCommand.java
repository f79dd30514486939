/*
 * Applies a downloaded revision file to the device database and saves the resulting revision id
 * for the user's current locale. It compares the revision id before and after applying, and
 * deletes the file only when that id changed.
 */
package com.syrivel.android.updater.service.infrastructure.command.update;

import android.content.Context;

import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.android.updater.service.infrastructure.command.download.DatabaseDownloadCommand;
import com.syrivel.atouch.infrastructure.android.locale.LocaleService;
import com.syrivel.common.io.IOUtils;
import com.syrivel.infrastructure.database.DeviceSQLDatabase;

import java.io.File;
import java.io.FileInputStream;

public class UpdateDatabaseCommand implements UpdateCommand {

    @Override
    public void execute( Context context )  throws Throwable{
        FileInputStream updatesFileStream = null;
        try {
            File updatesFile  = DatabaseDownloadCommand.getDatabaseRevisionFile( context );
            updatesFileStream = new FileInputStream(updatesFile);

            DeviceSQLDatabase database  = new DeviceSQLDatabase( context );
            String currentRevisionId   = database.resolveRevisionId();

            database.applyRevisions( updatesFileStream );

            String updatedRevisionId = database.resolveRevisionId();

            String locale = LocaleService.getUserCurrentLocaleAsString(context);
            SherpaPreferences.open(context).storeLastLocaleRevision(locale, updatedRevisionId);

            // When the id is unchanged the exception is thrown after the locale revision was
            // already stored but before the delete, so the revision file stays on disk.
            if( updatedRevisionId.equals( currentRevisionId ) )
                throw new NoUpdateFoundException();

            updatesFile.delete();
        } finally {
            // Runs whether applying succeeds or throws; the stream is still null if resolving or
            // opening the file failed.
            IOUtils.closeQuietly( updatesFileStream );
        }
    }

    /**
     * Declared as an inner, non-static class, so each instance needs an enclosing
     * UpdateDatabaseCommand.
     */
    public class NoUpdateFoundException  extends Exception {}

}
