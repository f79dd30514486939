/*
 * Creates the id file on the first call and reads its first line on every call. The method is
 * synchronized on the class, so two threads in the process cannot both find the file missing and
 * write different ids. An IOException from either the write or the read surfaces as a
 * RuntimeException.
 */
package com.syrivel.android.common;

import android.content.Context;

import com.syrivel.common.util.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.UUID;

/**
 * Identifies this installation of the application: a random UUID created on first use and kept in
 * the file "INSTALLATION" of the application's files directory, so it stays the same until the
 * application data is cleared.
 */
public class Installation {

    private static final String INSTALLATION_FILE_NAME = "INSTALLATION";

    public synchronized static String id(Context context) {
        String installationFilePath = new File(context.getFilesDir(), INSTALLATION_FILE_NAME).getAbsolutePath();
        try {
            if (FileUtil.fileNotExist(installationFilePath)) {
                FileUtil.writeLines(installationFilePath, Collections.singletonList(UUID.randomUUID().toString()));
            }
            // Only the first line counts as the id; a file that already exists is read as it is.
            return FileUtil.readLines(installationFilePath).get(0);
        } catch (IOException e) {
            throw new RuntimeException("Cannot read or write the installation id", e);
        }
    }
}
