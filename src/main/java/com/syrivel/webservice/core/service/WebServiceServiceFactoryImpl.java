/*
 * Creates the web-service client objects, each wired to the HTTP service the caller passes in. The
 * constructor builds one RequestUrlBuilderFactory from the configuration, and every service this
 * factory creates shares it. Each creation method wraps the given HTTP service and that shared URL
 * builder factory in a new GET, POST or file-post request builder factory, matching the HTTP
 * service type. It then hands that factory to the matching implementation. Services made by
 * separate calls never share request builder factories, even when they are given the same HTTP
 * service.
 */
package com.syrivel.webservice.core.service;

import com.syrivel.webservice.api.configuration.WebServiceConfiguration;
import com.syrivel.webservice.api.http.FilePostHttpService;
import com.syrivel.webservice.api.http.HttpGetService;
import com.syrivel.webservice.api.http.HttpPostService;
import com.syrivel.webservice.api.service.BannerDownloadService;
import com.syrivel.webservice.api.service.ContactDataRetrievalService;
import com.syrivel.webservice.api.service.DownloadDatabaseUpdateService;
import com.syrivel.webservice.api.service.FileDownloadService;
import com.syrivel.webservice.api.service.FileIndexDownloadService;
import com.syrivel.webservice.api.service.FileUploadService;
import com.syrivel.webservice.api.service.ListActiveShowService;
import com.syrivel.webservice.api.service.LocaleDownloadService;
import com.syrivel.webservice.api.service.LocalizedFileDownloadService;
import com.syrivel.webservice.api.service.MarketFileDownloadWebService;
import com.syrivel.webservice.api.service.NotificationConfigurationService;
import com.syrivel.webservice.api.service.ShowBinaryPublicationService;
import com.syrivel.webservice.api.service.ShowCampaignUploadService;
import com.syrivel.webservice.api.service.ShowNotificationRegistrationService;
import com.syrivel.webservice.api.service.StatReportService;
import com.syrivel.webservice.api.service.SurveyUploadService;
import com.syrivel.webservice.api.service.TranslateAppDriverService;
import com.syrivel.webservice.api.service.VotingService;
import com.syrivel.webservice.api.service.WebRequestServiceFactory;
import com.syrivel.webservice.core.request.activtouch.builder.FilePostRequestBuilderFactory;
import com.syrivel.webservice.core.request.activtouch.builder.GetRequestBuilderFactory;
import com.syrivel.webservice.core.request.activtouch.builder.PostRequestBuilderFactory;
import com.syrivel.webservice.core.request.activtouch.url.RequestUrlBuilderFactory;

/**
 * Default implementation for the {@linkplain com.syrivel.webservice.api.service.WebRequestServiceFactory}
 *
 */
public class WebServiceServiceFactoryImpl implements WebRequestServiceFactory {
  /**
   * Built once from the configuration. Every request builder factory created below receives this
   * same instance, so all services from one factory build their URLs through it.
   */
  private final RequestUrlBuilderFactory urlBuilderFactory;

  /**
   * The configuration is used only here, to create the URL builder factory, and is not kept as a
   * field.
   */
  public WebServiceServiceFactoryImpl(WebServiceConfiguration configuration) {
    this.urlBuilderFactory = new RequestUrlBuilderFactory(configuration);
  }

  /**
   * Like most methods here, this builds a fresh GET request builder factory per call, so calling
   * it twice yields two independent services.
   */
  @Override
  public DownloadDatabaseUpdateService createDownloadDatabaseUpdateService(HttpGetService httpGetService) {
    final GetRequestBuilderFactory getRequestBuilderFactory = new GetRequestBuilderFactory(httpGetService, urlBuilderFactory);
    return new DownloadDatabaseUpdateServiceImpl(getRequestBuilderFactory);
  }

  @Override
  public TranslateAppDriverService createAppDriverTranslationService(HttpPostService httpPostService) {
    final PostRequestBuilderFactory postRequestBuilderFactory = new PostRequestBuilderFactory(httpPostService, urlBuilderFactory);
    return new TranslateAppDriverServiceImpl(postRequestBuilderFactory);
  }

  /**
   * This is the only method that takes a FilePostHttpService, so it is the single path to a
   * file-post request builder factory.
   */
  @Override
  public ShowBinaryPublicationService createShowBinaryPublicationService(FilePostHttpService filePostHttpService) {
    final FilePostRequestBuilderFactory filePostRequestBuilderFactory = new FilePostRequestBuilderFactory(filePostHttpService, urlBuilderFactory);
    return new ShowBinaryPublicationServiceImpl(filePostRequestBuilderFactory);
  }

  @Override
  public ShowNotificationRegistrationService createShowNotificationRegistrationService(HttpPostService httpPostService) {
    final PostRequestBuilderFactory postRequestBuilderFactory = new PostRequestBuilderFactory(httpPostService, urlBuilderFactory);
    return new ShowNotificationRegistrationServiceImpl(postRequestBuilderFactory);
  }

  /**
   * Returns a FileDownloadServiceImpl, the same class that createFileDownloadService builds, wired
   * the same way to a new GET request builder factory.
   */
  @Override
  public MarketFileDownloadWebService createMarketFileDownloadWebService(HttpGetService httpGetService) {
    final GetRequestBuilderFactory getRequestBuilderFactory = new GetRequestBuilderFactory(httpGetService, urlBuilderFactory);
    return new FileDownloadServiceImpl(getRequestBuilderFactory);
  }

  /**
   * Survey upload is given a GET request builder factory, matching its HttpGetService parameter,
   * not a POST one.
   */
  @Override
  public SurveyUploadService createSurveyUploadService(HttpGetService httpGetService) {
    final GetRequestBuilderFactory getRequestBuilderFactory = new GetRequestBuilderFactory(httpGetService, urlBuilderFactory);
    return new SurveyUploadServiceImpl(getRequestBuilderFactory);
  }

  @Override
  public BannerDownloadService createBannerDownloadService(HttpGetService httpGetService) {
    final GetRequestBuilderFactory getRequestBuilderFactory = new GetRequestBuilderFactory(httpGetService, urlBuilderFactory);
    return new BannerDonwloadServiceImpl(getRequestBuilderFactory);
  }

  @Override
  public FileDownloadService createFileDownloadService(HttpGetService httpGetService) {
    final GetRequestBuilderFactory getRequestBuilderFactory = new GetRequestBuilderFactory(httpGetService, urlBuilderFactory);
    return new FileDownloadServiceImpl(getRequestBuilderFactory);
  }

  /**
   * Notification configuration download goes over GET, matching the builder factory type the
   * NotificationConfigurationServiceImpl constructor takes.
   */
  @Override
  public NotificationConfigurationService createNotificationConfigurationService(HttpGetService httpGetService) {
    final GetRequestBuilderFactory getRequestBuilderFactory = new GetRequestBuilderFactory(httpGetService, urlBuilderFactory);
    return new NotificationConfigurationServiceImpl(getRequestBuilderFactory);
  }

  @Override
  public FileIndexDownloadService createFileIndexDownloadService(HttpGetService httpGetService) {
    final GetRequestBuilderFactory getRequestBuilderFactory = new GetRequestBuilderFactory(httpGetService, urlBuilderFactory);
    return new FileIndexDownloadServiceImpl(getRequestBuilderFactory);
  }

  /**
   * File upload is wired to a POST request builder factory built from the HttpPostService.
   */
  @Override
  public FileUploadService createFileUploadService(HttpPostService httpPostService) {
    final PostRequestBuilderFactory postRequestBuilderFactory = new PostRequestBuilderFactory(httpPostService, urlBuilderFactory);
    return new FileUploadServiceImpl(postRequestBuilderFactory);
  }

  @Override
  public LocaleDownloadService createLocaleDownloadService(HttpGetService httpClient) {
    final GetRequestBuilderFactory getRequestBuilderFactory = new GetRequestBuilderFactory(httpClient, urlBuilderFactory);
    return new LocaleDownloadServiceImpl(getRequestBuilderFactory);
  }

  /**
   * This method composes two services instead of wrapping a builder factory. It calls this
   * factory's own createFileDownloadService and createLocaleDownloadService with the same client.
   * The result therefore holds two separate GET request builder factories around one HTTP client
   * and one shared URL builder factory.
   */
  @Override
  public LocalizedFileDownloadService newLocalizedFileDownloadService(HttpGetService httpClient) {
    final FileDownloadService fileDownloadService = createFileDownloadService(httpClient);
    final LocaleDownloadService localeDownloadService = createLocaleDownloadService(httpClient);

    return new LocalizedFileDownloadServiceImpl(fileDownloadService, localeDownloadService);
  }

  /**
   * Returns a ListActivShowServiceImpl built on a new GET request builder factory around the given
   * client.
   */
  @Override
  public ListActiveShowService newListActiveShowService(HttpGetService httpClient) {
    final GetRequestBuilderFactory getRequestBuilderFactory = new GetRequestBuilderFactory(httpClient, urlBuilderFactory);

    return new ListActivShowServiceImpl(getRequestBuilderFactory);
  }

  @Override
  public ContactDataRetrievalService newContactDataRetrievalService(HttpGetService httpGetService) {
    final GetRequestBuilderFactory getRequestBuilderFactory = new GetRequestBuilderFactory(httpGetService, urlBuilderFactory);

    return new ContactDataRetrievalServiceImpl(getRequestBuilderFactory);
  }

  /**
   * Stat reports go through a POST request builder factory. The parameter is named httpClient but
   * is an HttpPostService.
   */
  @Override
  public StatReportService createStatReportService(HttpPostService httpClient) {
    final PostRequestBuilderFactory postRequestBuilderFactory = new PostRequestBuilderFactory(httpClient, urlBuilderFactory);
    return new StatReportServiceImpl(postRequestBuilderFactory);
  }

  /**
   * The voting service gets one POST request builder factory, which both of its vote methods use
   * for every request.
   */
  @Override
  public VotingService createVotingService(HttpPostService httpClient) {
    final PostRequestBuilderFactory requestBuilderFactory = new PostRequestBuilderFactory(httpClient, urlBuilderFactory);
    return new VotingServiceImpl(requestBuilderFactory);
  }

  /**
   * Campaign upload also goes over GET: the HttpGetService is wrapped in a new GET request builder
   * factory for ShowCampaignUploadServiceImpl.
   */
  @Override
  public ShowCampaignUploadService newShowCampaignUploadService(HttpGetService httpClient) {
    final GetRequestBuilderFactory requestBuilderFactory = new GetRequestBuilderFactory(httpClient, urlBuilderFactory);
    return new ShowCampaignUploadServiceImpl(requestBuilderFactory);
  }
}
