/*
 * Creates the repositories the updater works with: staging and release repositories on local
 * storage, a read-only one over packaged APK assets, and a remote one reached through a localized
 * web service. Both local repositories wrap their writer in AssetStreamWriter, so AppDriver
 * archives and splash screens are rerouted when written.
 */
package com.syrivel.android.updater.asset;

import android.content.Context;

import com.syrivel.android.clientcomponents.http.LocalizedWebServiceFacadeFactory;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.atouch.infrastructure.android.locale.LocaleService;
import com.syrivel.repository.Repository;
import com.syrivel.repository.RepositoryFactory;
import com.syrivel.repository.entry.EntryFactory;

public class AssetRepositoryFactory {

    private final RepositoryFactory repositoryFactory;

    public AssetRepositoryFactory() {
        repositoryFactory = new RepositoryFactory();
    }

    public Repository newStagingRepository(Context context) {
        return newAssetRepository(context, FileUtils.getStagingRootPath(context));
    }

    public Repository newReleaseRepository(Context context) {
        String rootPath = FileUtils.getReleaseRootPath(context);
        return newAssetRepository(context, rootPath);
    }

    private Repository newAssetRepository(Context context, String rootPath) {
        // Staging and release use the same "index.txt" path under the root folder; only their
        // content root differs.
        String indexFilePath = FileUtils.getRootFilePath(context, "index.txt");
        return repositoryFactory.
                newFileRepository(rootPath, indexFilePath).
                decorateWriterWith(new AssetStreamWriter(new AssetWriterFactory(context))).
                indexWriter();
    }

    public Repository newPackagedAssetsRepository(Context context) {
        EntryFactory entryFactory = new AssetsEntryFactory(context);
        AssetIndexFile assetIndexFile = new AssetIndexFile(context);
        return repositoryFactory.newReadOnlyRepository(entryFactory, assetIndexFile);
    }

    public Repository newRemoteRepository(Context context) {
        // The locale is read once here, and the remote repository keeps the service built for it.
        String locale = LocaleService.getUserCurrentLocaleAsString(context);
        return repositoryFactory.newRemoteRepository(new RepositoryWebService(new LocalizedWebServiceFacadeFactory(locale)));
    }
}
