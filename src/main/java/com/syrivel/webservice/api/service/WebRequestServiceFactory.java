/*
 * Declares one creation method per web service and binds each service to the transport it will
 * send through. Downloads and lookups take an HttpGetService, body uploads such as statistics,
 * votes, file uploads and app driver translation take an HttpPostService, and only the binary
 * publication takes the multipart FilePostHttpService. Callers therefore pick the transport once,
 * at creation, and pass nothing about HTTP to the service methods afterwards.
 */
package com.syrivel.webservice.api.service;

import com.syrivel.webservice.api.http.FilePostHttpService;
import com.syrivel.webservice.api.http.HttpGetService;
import com.syrivel.webservice.api.http.HttpPostService;

/**
 * Creates the web services, each bound to the HTTP service it sends its requests through.
 */
public interface WebRequestServiceFactory {

    DownloadDatabaseUpdateService createDownloadDatabaseUpdateService(HttpGetService httpGetService);

    TranslateAppDriverService createAppDriverTranslationService(HttpPostService httpPostService);

    /**
     * The only service given the multipart transport, matching its two uploaded streams.
     */
    ShowBinaryPublicationService createShowBinaryPublicationService(FilePostHttpService filePostHttpService);

    ShowNotificationRegistrationService createShowNotificationRegistrationService(HttpPostService httpPostService);

    MarketFileDownloadWebService createMarketFileDownloadWebService(HttpGetService httpGetService);

    /**
     * The survey upload and the campaign upload (newShowCampaignUploadService) are both given a
     * GET transport, not a POST one.
     */
    SurveyUploadService createSurveyUploadService(HttpGetService httpGetService);

    BannerDownloadService createBannerDownloadService(HttpGetService httpGetService);

    FileDownloadService createFileDownloadService(HttpGetService httpGetService);

    NotificationConfigurationService createNotificationConfigurationService(HttpGetService httpGetService);

    FileIndexDownloadService createFileIndexDownloadService(HttpGetService httpGetService);

    FileUploadService createFileUploadService(HttpPostService httpPostService);

    LocaleDownloadService createLocaleDownloadService(HttpGetService httpClient);

    /**
     * The methods use create and new prefixes interchangeably; both kinds take a transport and
     * return a service.
     */
    LocalizedFileDownloadService newLocalizedFileDownloadService(HttpGetService httpClient);

    ListActiveShowService newListActiveShowService(HttpGetService httpClient);

    ContactDataRetrievalService newContactDataRetrievalService(HttpGetService httpGetService);

    StatReportService createStatReportService(HttpPostService httpClient);

    VotingService createVotingService(HttpPostService httpClient);

    ShowCampaignUploadService newShowCampaignUploadService(HttpGetService httpClient);
}
