/*
 * Startup task that fills the on-device release folder from the packaged assets. Files listed by
 * DownloadFileBuilder are copied, with checksums recorded, only when the release folder was empty
 * at startup. Localized assets are copied once, on the startup that creates their folder. Any
 * failure is logged and swallowed, so startup always continues.
 */
package com.syrivel.android.updater.service.infrastructure.task;

import android.content.Context;

import com.syrivel.android.common.log.factory.LoggerFactory;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.android.updater.asset.AssetFileNamePattern;
import com.syrivel.android.updater.asset.AssetRepositoryFactory;
import com.syrivel.atouch.infrastructure.android.task.StartupTask;
import com.syrivel.common.log.Logger;
import com.syrivel.infrastructure.android.service.download.AssetFile;
import com.syrivel.infrastructure.android.service.download.DownloadFileBuilder;
import com.syrivel.repository.Repository;
import com.syrivel.repository.entry.collection.EntryCollection;

import java.io.File;
import java.util.List;

public class StageAssetStartupTask implements StartupTask {

    private Logger logger;

    @Override
    public void run(Context context){
        LoggerFactory loggerFactory=new LoggerFactory();
        // The logger is created here, before stageAsset runs, because the error handlers in
        // stageAsset use it.
        this.logger=loggerFactory.createLoggerFor(this);

        this.stageAsset(context);
    }

    private boolean stageAsset(Context context){
        boolean updated=false;

        try {
            // Emptiness is read before the folder is created below, so the decision to copy
            // reflects the folder's state at startup.
            boolean releaseFolderEmpty = FileUtils.isReleaseFolderEmpty(context);
            String folderPath = FileUtils.getReleaseRootPath(context);
            File releaseFolder = new File(folderPath);
            //If path does not exist, create it
            if(!releaseFolder.exists() || !releaseFolder.isDirectory() || releaseFolder.list().length==0){
                releaseFolder.mkdirs();
            }
            if (releaseFolderEmpty){
                List<AssetFile> filePaths = DownloadFileBuilder.getFilesToUpdateFromAssets(context);
                for (AssetFile fileFromAssets : filePaths) {
                    // Each file has its own try. One failed copy is logged, and the remaining
                    // files are still staged.
                    try {
                        FileUtils.copyFileFromAssetsToReleaseFolder(context, fileFromAssets.assetPath, fileFromAssets.fileName);
                        // The checksum is updated only after the copy succeeds, since a throwing
                        // copy skips this line.
                        FileUtils.updateFileChecksum(context, fileFromAssets.fileName);
                    } catch (Exception ex) {
                        this.logger.error("Unable to stage file " + fileFromAssets, ex);
                    }
                }
            }
            File localizedAssetFolder=new File(FileUtils.getLocalizedReleaseRootPath(context));
            // This runs only when the localized folder is missing. Once mkdirs creates it, later
            // startups skip copyAssetsToDevice.
            if (!localizedAssetFolder.exists()){
                localizedAssetFolder.mkdirs();
                this.copyAssetsToDevice(context);
            }
        } catch (Throwable thr) {
            this.logger.error("Unable to stage asset", thr);
        }

        return updated;
	}

    private void copyAssetsToDevice(Context context) {

        try {
            AssetRepositoryFactory repositoryFactory=new AssetRepositoryFactory();
            Repository assetRepository=repositoryFactory.newPackagedAssetsRepository(context);
            Repository releaseRepository = repositoryFactory.newReleaseRepository(context);
            EntryCollection localFiles=assetRepository.find();
            EntryCollection releasedFiles=releaseRepository.find();

            // Takes packaged files whose names match the asset patterns, drops those already
            // present in the release repository, and pushes the rest there. Files already on the
            // device are not overwritten.
            localFiles.namedLike(AssetFileNamePattern.toArray(context))
                    .notIn(releasedFiles)
                    .pushTo(releaseRepository);

        } catch (Exception e) {
            e.printStackTrace();
            // Rethrows as an unchecked exception, which stageAsset's Throwable handler then logs.
            throw new RuntimeException(e);
        }

    }
}
