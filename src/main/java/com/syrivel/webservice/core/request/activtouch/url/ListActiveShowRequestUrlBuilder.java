package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/**
 * An UrlBuilder for the ApiFeature.listActiveShow() operation.
 */
public class ListActiveShowRequestUrlBuilder extends AbstractUrlBuilder<ListActiveShowRequestUrlBuilder> {

    private static final String LIST_ACTIVE_SHOW_URL_KEY = "url.list.active.show";

    /**
     * Builds an UrlBuilder from the provided configuration.
     *
     * @param configuration the configuration used to get the default Url
     */
    ListActiveShowRequestUrlBuilder(final WebServiceConfiguration configuration) {
        // The configured URL has no placeholders to fill, so it is returned exactly as read from
        // the configuration.
        super(configuration.getUrl(LIST_ACTIVE_SHOW_URL_KEY));
    }

    /**
     * @return the complete URL for listActiveShow operation
     */
    @Override
    public String buildUrl() {
        // this should not change
        return rawUrl;
    }

}
