/*
 * Supplies the notification configuration URL read from the configuration at construction, without
 * filling any placeholders. RequestUrlBuilderFactory creates it through
 * buildNotificationConfigurationFileBuilder.
 */
package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/**
 * An UrlBuilder for the download of the show's notification configuration file.
 */
public class NotificationConfigurationFileUrlBuilder extends AbstractUrlBuilder<NotificationConfigurationFileUrlBuilder> {

    /**
     * Configuration key under which the download URL is looked up.
     */
    private static final String NOTIFICATION_CONFIGURATION_URL_KEY = "url.download.notification.configuration";

    /**
     * Builds an UrlBuilder from the provided configuration.
     *
     * @param configuration the configuration used to get the default Url
     */
    NotificationConfigurationFileUrlBuilder(final WebServiceConfiguration configuration) {
        // The URL is looked up once, here, and not again in buildUrl.
        super(configuration.getUrl(NOTIFICATION_CONFIGURATION_URL_KEY));
    }

    @Override
    public String buildUrl() {
        // this should not change
        return rawUrl;
    }
}
