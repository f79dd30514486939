package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/**
 * An UrlBuilder for the ApiFeature.getContactDataByBadgeNumber(String) operation. Retrieves Contact data.
 */
public class ContactDataRetrievalUrlBuilder extends AbstractUrlBuilder<ContactDataRetrievalUrlBuilder> {

    private static final String GET_CONTACT_DATA_URL_KEY = "url.get.contact.data.by.badge";

    /**
     * These default to empty, so an unset field blanks its placeholder instead of failing in
     * replace.
     */
    private String userId = DEFAULT_PARAMETER_VALUE;
    private String badgeNumber = DEFAULT_PARAMETER_VALUE;

    /**
     * Builds an UrlBuilder from the provided configuration.
     *
     * @param configuration the configuration used to get the default Url
     */
    ContactDataRetrievalUrlBuilder(final WebServiceConfiguration configuration) {
        super(configuration.getUrl(GET_CONTACT_DATA_URL_KEY));
    }

    public ContactDataRetrievalUrlBuilder userId(final String userId) {
        this.userId = userId;
        return this;
    }

    public ContactDataRetrievalUrlBuilder badgeNumber(final String badgeNumber) {
        this.badgeNumber = badgeNumber;
        return this;
    }

    @Override
    public String buildUrl() {
        // The two substitutions do not overlap, so their order does not matter here.
        return rawUrl.replace(tokenize("user_id"), userId)
                .replace(tokenize("badge_number"), badgeNumber);
    }
}
