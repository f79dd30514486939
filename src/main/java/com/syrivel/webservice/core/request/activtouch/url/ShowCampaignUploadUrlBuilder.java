package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/**
 * An UrlBuilder for the ApiFeature.uploadPrivateCampaigns(Campaign) operation.
 */
public class ShowCampaignUploadUrlBuilder extends AbstractUrlBuilder<ShowCampaignUploadUrlBuilder> {

    private static final String SHOW_CAMPAIGN_UPLOAD_URL_KEY = "url.post.campaign";

    /**
     * These fields have no defaults, so all three must be set before buildUrl.
     */
    private String campaignUrl;
    private String locale;
    private String userId;

    /**
     * Builds an UrlBuilder from the provided configuration.
     *
     * @param configuration the configuration used to get the default Url
     */
    ShowCampaignUploadUrlBuilder(final WebServiceConfiguration configuration) {
        super(configuration.getUrl(SHOW_CAMPAIGN_UPLOAD_URL_KEY));
    }

    /**
     * @param campaignUrl {@see RestfulWebServiceAdapter.uploadPrivateCampaigns(Campaign)}
     * @return the URL builder
     */
    public ShowCampaignUploadUrlBuilder campaignUrl(final String campaignUrl) {
        this.campaignUrl = campaignUrl;
        return this;
    }

    /**
     * @param locale {@see RestfulWebServiceAdapter.uploadPrivateCampaigns(Campaign)}
     * @return the URL builder
     */
    public ShowCampaignUploadUrlBuilder locale(final String locale) {
        this.locale = locale;
        return this;
    }

    /**
     * @param userId {@see RestfulWebServiceAdapter.uploadPrivateCampaigns(Campaign)}
     * @return the URL builder
     */
    public ShowCampaignUploadUrlBuilder userId(final String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String buildUrl() {
        // The placeholder names contain dots, and these must match the placeholders in the
        // configured template exactly.
        return rawUrl
                .replace(tokenize("campaign.url"), campaignUrl)
                .replace(tokenize("locale"), locale)
                .replace(tokenize("user.id"), userId);
    }
}
