/*
 * Stages a downloaded update by moving the download folder's content into the release root, then
 * recomputing checksums for the png and jpg files found under the release root. The move must
 * finish first, so that the checksum pass sees the newly moved images.
 */
package com.syrivel.android.updater.service.infrastructure.command.update;

import android.content.Context;

import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.common.util.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class UpdateFilesCommand implements UpdateCommand {

    @Override
    public void execute( Context context )  throws Throwable{
        stageFiles( context );
    }

    private void stageFiles( Context context )  throws  Throwable {
        FileUtil.moveDirectoryContent(FileUtils.getDownloadFolderPath(context), FileUtils.getReleaseRootPath(context));
        updateImagesCheckSum( context );
    }

    @Deprecated
    private void updateImagesCheckSum(Context context) {
        String releaseRootPath              = FileUtils.getReleaseRootPath( context );
        Collection<File> images             = FileUtil.findFileByExtensions(releaseRootPath, "png", "jpg");
        ArrayList<String> imageRelativePath = new ArrayList<>();

        for (File image : images) {
            // Only the bare file name is collected, so any folder part of the image's path is not
            // passed on.
            imageRelativePath.add( image.getName() );
        }
        FileUtils.updateFilesChecksum( context, imageRelativePath );
    }
}
