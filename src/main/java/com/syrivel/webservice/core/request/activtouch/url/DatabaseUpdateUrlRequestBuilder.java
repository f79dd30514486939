/*
 * Fills the lang and revisionId placeholders of the configured database update URL template.
 * RequestUrlBuilderFactory creates it, callers chain the setters, then call buildUrl; any value
 * not set stays at DEFAULT_PARAMETER_VALUE.
 */
package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/**
 * An UrlBuilder for the database update download: the revisions of the show database in a
 * language, from a revision id on.
 */
public class DatabaseUpdateUrlRequestBuilder extends AbstractUrlBuilder<DatabaseUpdateUrlRequestBuilder> {

    /**
     * Configuration key of the URL template, looked up once in the constructor.
     */
    private static final String DATABASE_UPDATE_URL_KEY = "url.database.update";

    /**
     * Both start at the shared default, so a URL can be built even when a setter is never called;
     * a null passed to a setter makes String.replace throw in buildUrl.
     */
    private String lang = DEFAULT_PARAMETER_VALUE;
    private String revisionId = DEFAULT_PARAMETER_VALUE;

    /**
     * Builds an UrlBuilder from the provided configuration.
     *
     * @param configuration the configuration used to get the default Url
     */
    DatabaseUpdateUrlRequestBuilder(final WebServiceConfiguration configuration) {
        super(configuration.getUrl(DATABASE_UPDATE_URL_KEY));
    }

    /**
     * @param lang the locale of the database
     * @return the URL builder
     */
    public DatabaseUpdateUrlRequestBuilder lang(final String lang) {
        this.lang = lang;
        return this;
    }

    /**
     * @param revisionId the revision id the device database is at
     * @return the URL builder
     */
    public DatabaseUpdateUrlRequestBuilder revisionId(final String revisionId) {
        this.revisionId = revisionId;
        return this;
    }

    @Override
    public String buildUrl() {
        // Each token is replaced wherever it occurs; lang is replaced first, so a lang value that
        // itself contains the revisionId token would be replaced by the second pass.
        return rawUrl.replace(tokenize("lang"), lang)
                .replace(tokenize("revisionId"), revisionId);
    }
}
