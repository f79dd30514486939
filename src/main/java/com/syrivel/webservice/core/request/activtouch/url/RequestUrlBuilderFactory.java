/*
 * Hands out the URL builders of every web service request, each constructed with the one
 * configuration given to the factory, so all of them read their templates from the same source.
 * Every call returns a fresh builder, so values set on one builder never reach the next request;
 * callers set the parameters on what they receive and then build the URL.
 */
package com.syrivel.webservice.core.request.activtouch.url;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

/**
 * Creates a new URL builder per call, each reading its URL template from the one configuration.
 */
public class RequestUrlBuilderFactory {

    /**
     * Shared by every builder the factory creates and never replaced after construction.
     */
    private final WebServiceConfiguration configuration;

    public RequestUrlBuilderFactory(WebServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * A new instance per call: builders such as DatabaseUpdateUrlRequestBuilder keep per-request
     * values in mutable fields, so reusing one would carry the previous request's values over.
     */
    public FileDownloadRequestUrlBuilder buildDownloadFileUrlBuilder() {
        return new FileDownloadRequestUrlBuilder(configuration);
    }

    public IndexDownloadRequestUrlBuilder buildIndexDownloadRequestUrlBuilder() {
        return new IndexDownloadRequestUrlBuilder(configuration);
    }

    public DatabaseUpdateUrlRequestBuilder buildDatabaseUpdateUrlBuilder() {
        return new DatabaseUpdateUrlRequestBuilder(configuration);
    }

    public ContactDataRetrievalUrlBuilder buildContactDataRetrievalUrlBuilder() {
        return new ContactDataRetrievalUrlBuilder(configuration);
    }

    public SurveyUploadUrlBuilder buildSurveyUploadUrlBuilder() {
        return new SurveyUploadUrlBuilder(configuration);
    }

    public BannerDownloadUrlBuilder buildBannerDownloadUrlBuilder() {
        return new BannerDownloadUrlBuilder(configuration);
    }

    public LocaleDownloadUrlBuilder buildLocaleDownloadUrlBuilder() {
        return new LocaleDownloadUrlBuilder(configuration);
    }

    /**
     * The prefixes build, new and create are mixed across these methods; each of them constructs a
     * fresh builder the same way.
     */
    public NotificationConfigurationFileUrlBuilder buildNotificationConfigurationFileBuilder() {
        return new NotificationConfigurationFileUrlBuilder(configuration);
    }

    public ShowCampaignUploadUrlBuilder newShowCampaignUploadRequestUrlBuilder() {
        return new ShowCampaignUploadUrlBuilder(configuration);
    }

    public ListActiveShowRequestUrlBuilder newListActiveShowRequestUrlBuilder() {
        return new ListActiveShowRequestUrlBuilder(configuration);
    }

    public AppDriverTranslationRequestUrlBuilder buildTranslateAppDriverUrlBuilder() {
        return new AppDriverTranslationRequestUrlBuilder(configuration);
    }

    public ShowNotificationRegistrationRequestUrlBuilder buildRegistrationShowForNotificationsUrlBuilder() {
        return new ShowNotificationRegistrationRequestUrlBuilder(configuration);
    }

    public FileUploadRequestUrlBuilder createFileUploadRequestBuilder() {
        return new FileUploadRequestUrlBuilder(configuration);
    }

    public StatReportUrlBuilder buildStatReportUrlBuilder() {
        return new StatReportUrlBuilder(configuration);
    }

    public VotingUrlBuilder buildVotingUrlBuilder() {
        return new VotingUrlBuilder(configuration);
    }

    public ShowBinaryPublicationRequestUrlBuilder buildShowBinaryPublicationRequestBuilder() {
        return new ShowBinaryPublicationRequestUrlBuilder(configuration);
    }
}
