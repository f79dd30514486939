/*
 * Supplies the configured locale download URL as read: buildUrl fills no placeholders and the
 * builder has no setters.
 */
package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/**
 * An UrlBuilder for the download of the locales the show is published in.
 */
public class LocaleDownloadUrlBuilder extends AbstractUrlBuilder<LocaleDownloadUrlBuilder> {

    private static final String DOWNLOAD_LOCALES_URL_KEY = "url.download.locales";

    /**
     * Builds an UrlBuilder from the provided configuration.
     *
     * @param configuration the configuration used to get the default Url
     */
    LocaleDownloadUrlBuilder(final WebServiceConfiguration configuration) {
        super(configuration.getUrl(DOWNLOAD_LOCALES_URL_KEY));
    }

    /**
     * Returns the template read at construction, so every call yields the same string.
     */
    @Override
    public String buildUrl() {
        // this should not change
        return rawUrl;
    }
}
