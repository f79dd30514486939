/*
 * Builds the list of banner and full-page ad images still to fetch, and separately lists the files
 * bundled under assets/banners. buildDownloadList reads the ad records and asks image resource
 * providers for a landscape and a portrait variant of each record. Each variant not already
 * present as a released file becomes a DownloadFile aimed at the download folder. Its name is the
 * MD5 hash of the image path, and its URL comes from the lookup key and the show's resource base
 * URL. All methods are static and share no state.
 */
package com.syrivel.infrastructure.android.service.download;

import android.content.Context;

import com.syrivel.android.core.domain.advertisment.BannerDto;
import com.syrivel.android.core.logger.Logger;
import com.syrivel.android.core.service.ShowService;
import com.syrivel.android.core.utils.file.FileUtils;
import com.syrivel.android.database.BannerDataProvider;
import com.syrivel.atouch.domain.ad.ImageQueryResultStrategy;
import com.syrivel.atouch.domain.ad.ImageResourceProvider;
import com.syrivel.atouch.domain.ad.ImageResourceQueryResult;
import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.ImageResource;
import com.syrivel.atouch.infrastructure.android.ad.ImageResourceProviderFactory;
import com.syrivel.atouch.infrastructure.android.factory.DisplayContextProviderFactory;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.common.util.HashUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DownloadFileBuilder {

    /**
     * Asset subfolder scanned by getFilesToUpdateFromAssets and used as the folder part of each
     * AssetFile.
     */
    private static final String BANNERS_ASSET_RELATIVE_PATH = "banners";

    private DownloadFileBuilder() {
    }

    /**
     * Returns only banner and full-page ad downloads; the list is empty when nothing is missing or
     * when building it fails before any entry is added.
     */
    public static List<DownloadFile> buildDownloadList(Context context) {
        List<DownloadFile> downloadFileList = composePrecedence(context);

        return downloadFileList;
    }

    private static List<DownloadFile> composePrecedence(Context context) {
        List<DownloadFile> dataDownload = new ArrayList<DownloadFile>();
        String downloadFolderPath = FileUtils.getDownloadFolderPath(context);

        List<DownloadFile> bannerDownloadList = new LinkedList<DownloadFile>();
        bannerDownloadList.addAll(buildBannersDownload(context, downloadFolderPath));

        return bannerDownloadList;
    }

    /**
     * Lists file names under assets/banners; if listing throws, the error is logged and the
     * entries added so far are returned instead of propagating.
     */
    public static List<AssetFile> getFilesToUpdateFromAssets(Context context) {
        List<AssetFile> updateList = new ArrayList<AssetFile>();
        try {
            String[] banners = FileUtils.listAssetsFile(context, BANNERS_ASSET_RELATIVE_PATH);
            for (String banner : banners) {
                updateList.add(new AssetFile(BANNERS_ASSET_RELATIVE_PATH, banner));
            }
        } catch (Throwable thr) {
            Logger.getLogger().w(DownloadFileBuilder.class, "Unable to list elements in assets/" + BANNERS_ASSET_RELATIVE_PATH, thr);
        }

        return updateList;
    }

    private static List<Banner> findBannerToDownload(Context context) {
        BannerDataProvider bannerDataProvider = new BannerDataProvider();
        List<BannerDto> allSponsorizedHeader = bannerDataProvider.findAllBanners(context);

        ImageResourceProviderFactory factory = PluginFactory.createImageResourceProviderFactory();
        DisplayContextProviderFactory contextProviderFactory = new DisplayContextProviderFactory();

        // Both orientation decorators wrap the same screen context; each gets its own provider, so
        // every record is queried once per orientation.
        DisplayContextProvider baseContext = contextProviderFactory.createScreenContext(context);
        DisplayContextProvider landscapeContextDecorator = contextProviderFactory.createLandscapeContextDecorator(baseContext);
        DisplayContextProvider portraitContextDecorator = contextProviderFactory.createPortraitContextDecorator(baseContext);

        ImageResourceProvider resourceProviderLandscape = factory.createBannerAdResourceProvider(landscapeContextDecorator, context);
        ImageResourceProvider resourceProviderPortrait = factory.createBannerAdResourceProvider(portraitContextDecorator, context);

        return createDownloadList(allSponsorizedHeader, resourceProviderLandscape, resourceProviderPortrait);
    }

    private static List<Banner> findFullPageAdsToDownload(Context context) {
        BannerDataProvider bannerDataProvider = new BannerDataProvider();
        // Same flow as findBannerToDownload, but over full-page ad records and with full-page
        // resource providers.
        List<BannerDto> allSponsorizedHeader = bannerDataProvider.findAllFullPageAds(context);

        ImageResourceProviderFactory factory = PluginFactory.createImageResourceProviderFactory();
        DisplayContextProviderFactory contextProviderFactory = new DisplayContextProviderFactory();

        DisplayContextProvider baseContext = contextProviderFactory.createScreenContext(context);
        DisplayContextProvider landscapeContextDecorator = contextProviderFactory.createLandscapeContextDecorator(baseContext);
        DisplayContextProvider portraitContextDecorator = contextProviderFactory.createPortraitContextDecorator(baseContext);

        ImageResourceProvider resourceProviderLandscape = factory.createFullPageAdResourceProvider(landscapeContextDecorator, context);
        ImageResourceProvider resourceProviderPortrait = factory.createFullPageAdResourceProvider(portraitContextDecorator, context);

        return createDownloadList(allSponsorizedHeader, resourceProviderLandscape, resourceProviderPortrait);
    }

    /**
     * Each record is queried by its purchasedPromoID against both providers. The shared strategy
     * is handed to each result's applyOnSuccessfullyResult and appends one Banner every time it is
     * invoked. If both orientations resolve to the same image path, two equal entries are added,
     * and both map to the same hashed file name.
     */
    private static List<Banner> createDownloadList(List<BannerDto> allSponsorizedHeader, ImageResourceProvider resourceProviderLandscape, ImageResourceProvider resourceProviderPortrait) {
        final List<Banner> bannersToDownload = new ArrayList<Banner>();
        ImageQueryResultStrategy imageQueryResultStrategy = new ImageQueryResultStrategy() {
            @Override
            public void processResult(ImageResource result) {
                Banner banner = new Banner();
                banner.filename = result.getImagePath();
                banner.lookupKey = result.getImageLookUpKey();

                bannersToDownload.add(banner);
            }
        };

        for (BannerDto bannerDto : allSponsorizedHeader) {
            ImageResourceQueryResult imageResourceQueryResultLandscape = resourceProviderLandscape.queryAdImages(bannerDto.purchasedPromoID);
            ImageResourceQueryResult imageResourceQueryResultPortrait = resourceProviderPortrait.queryAdImages(bannerDto.purchasedPromoID);

            imageResourceQueryResultLandscape.applyOnSuccessfullyResult(imageQueryResultStrategy);
            imageResourceQueryResultPortrait.applyOnSuccessfullyResult(imageQueryResultStrategy);
        }

        return bannersToDownload;
    }

    private static List<DownloadFile> buildBannersDownload(Context context, String folder) {
        List<DownloadFile> files = new LinkedList<DownloadFile>();
        try {
            List<Banner> bannersToDownload = findBannerToDownload(context);
            List<Banner> fullPagesToDownload = findFullPageAdsToDownload(context);

            // Full-page ads are appended to the banner list, so both kinds go through the same
            // existence check and URL building.
            bannersToDownload.addAll(fullPagesToDownload);

            String baseResUrl = ShowService.resolveShowParameters(context).getResourceUrl();

            for (Banner banner : bannersToDownload) {
                // The local name is the MD5 of the image path; if a released file with that name
                // already exists, nothing is queued, so only missing images are fetched.
                File bannerFile = new File(FileUtils.getReleasedFilePath(context, HashUtil.hashMD5(banner.filename)));
                if (!bannerFile.exists()) {
                    DownloadFile fileToDownload = createBannerFileDownload(context, banner, folder, baseResUrl);
                    files.add(fileToDownload);
                }
            }
        } catch (Exception ex) {
            Logger.getLogger().e(DownloadFileBuilder.class, "Unable to extract banner list", ex);
        }

        return files;
    }

    private static DownloadFile createBannerFileDownload(Context context, Banner banner, String folder, String baseResUrl) {
        DownloadFile file = new DownloadFile();

        // downloadUrl is null when the banner has no lookup key; the entry is still queued.
        file.downloadUrl = composeBannerUrl(context, banner, baseResUrl);
        // Images are fetched as-is, so GenericDownloadProcess takes its uncompressed branch for
        // these entries.
        file.isCompressed = false;
        file.fileName = HashUtil.hashMD5(banner.filename);
        file.destinationFolder = folder;

        return file;
    }

    private static String composeBannerUrl(Context context, Banner banner, String baseResUrl) {
        String banner_url = null;

        String lookupKey = banner.lookupKey;
        if (lookupKey != null) {
            // The first four characters of the lookup key become four nested path segments before
            // the file name: key abcd9 with file x.png gives baseResUrl + a/b/c/d/x.png. The base
            // URL is concatenated directly, so any separator must already end it.
            banner_url = baseResUrl + lookupKey.substring(0, 1) + "/" + lookupKey.substring(1, 2) + "/" + lookupKey.substring(2, 3) + "/" + lookupKey.substring(3, 4) + "/" + banner.filename;
        }

        return banner_url;
    }
}
