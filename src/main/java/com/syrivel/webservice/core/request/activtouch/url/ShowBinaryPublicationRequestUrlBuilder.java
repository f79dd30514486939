package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/**
 * An UrlBuilder for the ApiFeature.publishApplicationBinary() operation.
 */
public class ShowBinaryPublicationRequestUrlBuilder extends AbstractUrlBuilder<ShowBinaryPublicationRequestUrlBuilder> {
    // TODO define which keys should be used in the proxies
    private static final String PUBLISH_APPLICATION_BINARY_URL_KEY = "url.publish.application.binary";

    /**
     * Neither field has a default. Both setters must be called before buildUrl, or String.replace
     * throws NullPointerException.
     */
    private String platform;
    private String version;

    /**
     * Builds an UrlBuilder from the provided configuration.
     *
     * @param configuration the configuration used to get the default Url
     */
    ShowBinaryPublicationRequestUrlBuilder(final WebServiceConfiguration configuration) {
        super(configuration.getUrl(PUBLISH_APPLICATION_BINARY_URL_KEY));
    }

    public ShowBinaryPublicationRequestUrlBuilder setPlatform(final String platform) {
        this.platform = platform;
        return this;
    }

    public ShowBinaryPublicationRequestUrlBuilder setVersion(final String version) {
        this.version = version;
        return this;
    }

    @Override
    public String buildUrl() {
        return rawUrl
                .replace(tokenize("platform"), platform)
                .replace(tokenize("version"), version);
    }
}
