package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/**
 * An UrlBuilder for the ApiFeature.downloadIndex(String) operation. Downloads are done from an file url
 */
public class IndexDownloadRequestUrlBuilder extends AbstractUrlBuilder<IndexDownloadRequestUrlBuilder> {

    private static final String DOWNLOAD_FILE_URL_KEY = "url.download.index";

    /**
     * Unlike most builders here, this has no empty default, so locale() must be called before
     * buildUrl.
     */
    private String locale;

    /**
     * Builds an UrlBuilder from the provided configuration.
     *
     * @param configuration the configuration used to get the default Url
     */
    IndexDownloadRequestUrlBuilder(final WebServiceConfiguration configuration) {
        super(configuration.getUrl(DOWNLOAD_FILE_URL_KEY));
    }

    /**
     * @param locale the locale to use
     * @return the URL builder
     */
    public IndexDownloadRequestUrlBuilder locale(final String locale) {
        this.locale = locale;
        return this;
    }

    @Override
    public String buildUrl() {
        return rawUrl.replace(tokenize("locale"), locale);
    }
}
