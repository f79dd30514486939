package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/**
 * An UrlBuilder for the ApiFeature.getBannerBuilder() operation.
 */
public class BannerDownloadUrlBuilder extends AbstractUrlBuilder<BannerDownloadUrlBuilder> {

    private static final String DOWNLOAD_RESOURCE_URL_KEY = "url.download.resource";

    /**
     * Both fields start as null, so buildUrl needs lookupKey and bannerFileName to be set first.
     */
    private String bannerFileName;
    private String lookupKey;

    /**
     * Builds an UrlBuilder from the provided configuration.
     *
     * @param configuration the configuration used to get the default Url
     */
    BannerDownloadUrlBuilder(final WebServiceConfiguration configuration) {
        super(configuration.getUrl(DOWNLOAD_RESOURCE_URL_KEY));
    }

    /**
     * Sets the name of the file of the banner to download
     *
     * @param bannerFileName name of the file of the banner to download
     * @return BannerDownloadUrlBuilder
     */
    public BannerDownloadUrlBuilder bannerFileName(final String bannerFileName) {
        this.bannerFileName = bannerFileName;
        return this;
    }

    /**
     * Sets the key of the image to download, as retrieved by the showReferential request
     *
     * @param lookupKey key of the image, as returned by the proxy
     * @return BannerDownloadUrlBuilder
     */
    public BannerDownloadUrlBuilder lookupKey(final String lookupKey) {
        this.lookupKey = lookupKey;
        return this;
    }


    @Override
    public String buildUrl() {
        // The first four characters of lookupKey become nested path segments before the file name.
        // For example, key "abcd9" with file "x.png" gives rawUrl + "a/b/c/d/x.png". A key shorter
        // than four characters throws StringIndexOutOfBoundsException, and a null key throws
        // NullPointerException.
        return rawUrl + lookupKey.substring(0, 1) + "/" + lookupKey.substring(1, 2) + "/" + lookupKey.substring(2, 3) + "/" + lookupKey.substring(3, 4) + "/" + bannerFileName;
    }

}
