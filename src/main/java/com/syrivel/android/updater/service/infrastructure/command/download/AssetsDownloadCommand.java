/*
 * Copies asset files from a remote repository into a local staging repository. It lists both
 * repositories and keeps the remote entries whose names match the context's asset name patterns.
 * It then pushes only the entries the staging side lacks.
 */
package com.syrivel.android.updater.service.infrastructure.command.download;

import android.content.Context;

import com.syrivel.android.updater.asset.AssetFileNamePattern;
import com.syrivel.android.updater.asset.AssetRepositoryFactory;
import com.syrivel.repository.Repository;
import com.syrivel.repository.entry.collection.EntryCollection;

public class AssetsDownloadCommand implements DownloadCommand {

    private Context context;

    public AssetsDownloadCommand(Context context) {
        this.context = context;
    }

    public void execute() {
        try {
            AssetRepositoryFactory assetRepositoryFactory = new AssetRepositoryFactory();
            Repository stagingRepository = assetRepositoryFactory.newStagingRepository(context);
            Repository remote = assetRepositoryFactory.newRemoteRepository(context);
            EntryCollection remoteFiles = remote.find();
            EntryCollection localeFiles = stagingRepository.find();
            // Entries already in staging are skipped by notIn, so repeated runs transfer only the
            // missing assets.
            remoteFiles.namedLike(AssetFileNamePattern.toArray(context)).notIn(localeFiles).pushTo(stagingRepository);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
