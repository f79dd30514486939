package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/**
 * This builder builds the URL used for posting stats in json format to server
 */
public class StatReportUrlBuilder extends AbstractUrlBuilder<StatReportUrlBuilder> {

    private final static String POST_STATS = "url.post.stats";

    StatReportUrlBuilder(final WebServiceConfiguration configuration) {
        // Reads the fixed stats endpoint, which has nothing to substitute.
        super(configuration.getUrl(POST_STATS));
    }

    @Override
    public String buildUrl() {
        // URL does not change with stat report request
        return rawUrl;
    }
}
