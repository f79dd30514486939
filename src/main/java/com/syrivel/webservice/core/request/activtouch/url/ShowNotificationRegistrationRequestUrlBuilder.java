package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/**
 * An UrlBuilder for the ApiFeature.registerShowForNotifications() operation.
 */
public class ShowNotificationRegistrationRequestUrlBuilder extends AbstractUrlBuilder<ShowNotificationRegistrationRequestUrlBuilder> {

    private static final String REGISTER_SHOW_FOR_NOTIFICATIONS_URL_KEY = "url.notifications";

    /**
     * Builds an UrlBuilder from the provided configuration.
     *
     * @param configuration the configuration used to get the default Url
     */
    ShowNotificationRegistrationRequestUrlBuilder(final WebServiceConfiguration configuration) {
        // This URL has no placeholders, and buildUrl returns it unchanged.
        super(configuration.getUrl(REGISTER_SHOW_FOR_NOTIFICATIONS_URL_KEY));
    }

    @Override
    public String buildUrl() {
        // this should not change
        return rawUrl;
    }
}
