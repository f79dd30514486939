/*
 * Creates the GET-based request builders, one method per web service operation. Each method asks
 * the shared URL builder factory for the matching URL builder, creates a new
 * WebServiceResponseResolver, and passes both to the builder's constructor along with the single
 * GetRequestFactory built here. Some resolvers use the resolver's no-argument form. Others wrap a
 * response factory, and for downloads that deliver data that response factory is bound to a writer
 * or closure the caller supplies. The factory holds no per-request state: the URL builder and
 * resolver belong to each returned builder, and only the GetRequestFactory and the URL builder
 * factory are shared.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.common.Closure;
import com.syrivel.webservice.api.http.HttpGetService;
import com.syrivel.webservice.api.service.ContactDataWriter;
import com.syrivel.webservice.api.service.FileIndexDownloadService;
import com.syrivel.webservice.api.service.LocaleDownloadService;
import com.syrivel.webservice.core.request.activtouch.url.BannerDownloadUrlBuilder;
import com.syrivel.webservice.core.request.activtouch.url.ContactDataRetrievalUrlBuilder;
import com.syrivel.webservice.core.request.activtouch.url.DatabaseUpdateUrlRequestBuilder;
import com.syrivel.webservice.core.request.activtouch.url.FileDownloadRequestUrlBuilder;
import com.syrivel.webservice.core.request.activtouch.url.IndexDownloadRequestUrlBuilder;
import com.syrivel.webservice.core.request.activtouch.url.ListActiveShowRequestUrlBuilder;
import com.syrivel.webservice.core.request.activtouch.url.LocaleDownloadUrlBuilder;
import com.syrivel.webservice.core.request.activtouch.url.NotificationConfigurationFileUrlBuilder;
import com.syrivel.webservice.core.request.activtouch.url.RequestUrlBuilderFactory;
import com.syrivel.webservice.core.request.activtouch.url.ShowCampaignUploadUrlBuilder;
import com.syrivel.webservice.core.request.activtouch.url.SurveyUploadUrlBuilder;
import com.syrivel.webservice.core.request.http.GetRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;
import com.syrivel.webservice.core.response.ResponseWriter;
import com.syrivel.webservice.core.response.activtouch.WebServiceResponseResolver;
import com.syrivel.webservice.core.response.activtouch.index.FileIndexDownloadResponseFactory;
import com.syrivel.webservice.core.response.activtouch.listactiveshow.ActiveShowListResponseFactory;
import com.syrivel.webservice.core.response.activtouch.survey.BackendServiceResponseFactory;
import com.syrivel.webservice.core.response.contact.ContactDataResponseFactory;
import com.syrivel.webservice.core.response.file.FileDownloadResponseFactory;
import com.syrivel.webservice.core.response.jrevision.JRevisionResponseFactory;
import com.syrivel.webservice.core.response.locale.LocaleDownloadResponseFactory;

public class GetRequestBuilderFactory {

	/**
	 * Created once in the constructor and handed to every builder this factory returns, so all of
	 * them send through the same HttpGetService.
	 */
	private final GetRequestFactory requestFactory;
	/**
	 * Source of a URL builder for each operation; each create method asks it for the one matching
	 * its request type.
	 */
	private final RequestUrlBuilderFactory urlBuilderFactory;

	/**
	 * The GET service is wrapped here rather than per call, which is why the builders take a
	 * GetRequestFactory instead of the raw service.
	 */
	public GetRequestBuilderFactory(HttpGetService getService, RequestUrlBuilderFactory urlBuilderFactory) {
		requestFactory = new GetRequestFactory(getService);
		this.urlBuilderFactory = urlBuilderFactory;
	}

	/**
	 * Uses the resolver's no-argument form, with no response factory. The overload taking a
	 * ResponseWriter differs only in routing the response through a FileDownloadResponseFactory
	 * bound to that writer.
	 */
	public FileDownloadRequestBuilder createFileDownloadRequestBuilder() {
		FileDownloadRequestUrlBuilder urlBuilder = urlBuilderFactory.buildDownloadFileUrlBuilder();
		// A new resolver per builder, because builders in this package give it a destination
		// stream via responseStream. A shared resolver would let one request's destination leak
		// into another.
		ResponseResolver responseResolver = new WebServiceResponseResolver();
		return new FileDownloadRequestBuilder(urlBuilder, requestFactory, responseResolver);
	}

	/**
	 * Built the same way as the plain file download, with a default resolver and no response
	 * factory.
	 */
	public NotificationConfigurationFileRequestBuilder createNotificationConfigurationFileRequestBuilder() {
		NotificationConfigurationFileUrlBuilder urlBuilder = urlBuilderFactory.buildNotificationConfigurationFileBuilder();
		ResponseResolver responseResolver = new WebServiceResponseResolver();
		return new NotificationConfigurationFileRequestBuilder(urlBuilder, requestFactory, responseResolver);

	}

	/**
	 * Same URL builder type as the no-argument variant. The difference is that the response goes
	 * through a FileDownloadResponseFactory holding the caller's writer.
	 */
	public FileDownloadRequestBuilder createFileDownloadRequestBuilder(ResponseWriter writer) {
		FileDownloadRequestUrlBuilder urlBuilder = urlBuilderFactory.buildDownloadFileUrlBuilder();
		ResponseResolver responseResolver = new WebServiceResponseResolver(new FileDownloadResponseFactory(writer));
		return new FileDownloadRequestBuilder(urlBuilder, requestFactory, responseResolver);
	}

	/**
	 * The caller's index writer is stored in the FileIndexDownloadResponseFactory, and the
	 * resolver uses that factory for this request's response.
	 */
	public FileIndexDownloadRequestBuilder createFileIndexDownloadRequestBuilder(FileIndexDownloadService.FileIndexWriter writer) {
		IndexDownloadRequestUrlBuilder urlBuilder = urlBuilderFactory.buildIndexDownloadRequestUrlBuilder();
		ResponseResolver responseResolver = new WebServiceResponseResolver(new FileIndexDownloadResponseFactory(writer));
		return new FileIndexDownloadRequestBuilder(urlBuilder, requestFactory, responseResolver);
	}

	/**
	 * No writer is involved; the response is handled by a JRevisionResponseFactory.
	 */
	public DatabaseUpdateRequestBuilder createDatabaseUpdateRequestBuilder() {
		DatabaseUpdateUrlRequestBuilder urlBuilder = urlBuilderFactory.buildDatabaseUpdateUrlBuilder();
		ResponseResolver responseResolver = new WebServiceResponseResolver(new JRevisionResponseFactory());
		return new DatabaseUpdateRequestBuilder(urlBuilder, requestFactory, responseResolver);
	}

	/**
	 * The caller's ContactDataWriter is bound into a ContactDataResponseFactory, which the
	 * resolver uses for the response.
	 */
	public ContactDataRetrievalBuilder newContactDataRetrievalRequestBuilder(ContactDataWriter writer) {
		ContactDataRetrievalUrlBuilder urlBuilder = urlBuilderFactory.buildContactDataRetrievalUrlBuilder();
		ResponseResolver responseResolver = new WebServiceResponseResolver(new ContactDataResponseFactory(writer));
		return new ContactDataRetrievalBuilder(urlBuilder, requestFactory, responseResolver);
	}

	/**
	 * Uses BackendServiceResponseFactory, as the show campaign upload here and the voting builder
	 * in the POST factory also do.
	 */
	public SurveyUploadRequestBuilder createSurveyUploadRequestBuilder() {
		SurveyUploadUrlBuilder urlBuilder = urlBuilderFactory.buildSurveyUploadUrlBuilder();
		ResponseResolver responseResolver = new WebServiceResponseResolver(new BackendServiceResponseFactory());
		return new SurveyUploadRequestBuilder(urlBuilder, requestFactory, responseResolver);
	}

	/**
	 * Default resolver with no response factory, as for the plain file and notification
	 * configuration downloads.
	 */
	public BannerDownloadRequestBuilder createBannerDownloadRequestBuilder() {
		BannerDownloadUrlBuilder urlBuilder = urlBuilderFactory.buildBannerDownloadUrlBuilder();
		ResponseResolver responseResolver = new WebServiceResponseResolver();
		return new BannerDownloadRequestBuilder(urlBuilder, requestFactory, responseResolver);
	}

	/**
	 * The locale writer goes into a LocaleDownloadResponseFactory that the resolver uses for the
	 * response.
	 */
	public LocaleDownloadRequestBuilder createLocaleDownloadRequestBuilder(LocaleDownloadService.LocaleWriter writer) {
		LocaleDownloadUrlBuilder urlBuilder = urlBuilderFactory.buildLocaleDownloadUrlBuilder();
		ResponseResolver responseResolver = new WebServiceResponseResolver(new LocaleDownloadResponseFactory(writer));
		return new LocaleDownloadRequestBuilder(urlBuilder, requestFactory, responseResolver);
	}

	public ShowCampaignUploadRequestBuilder createShowCampaignUploadRequestUrlBuilder() {
		ShowCampaignUploadUrlBuilder urlBuilder = urlBuilderFactory.newShowCampaignUploadRequestUrlBuilder();
		// Held as the concrete WebServiceResponseResolver type but passed where a ResponseResolver
		// is expected, like the other methods.
		WebServiceResponseResolver responseResolver = new WebServiceResponseResolver(new BackendServiceResponseFactory());
		return new ShowCampaignUploadRequestBuilder(urlBuilder, requestFactory, responseResolver);
	}

	/**
	 * The string closure is handed to ActiveShowListResponseFactory, which the resolver uses to
	 * process the active show list response.
	 */
	public ListActiveShowRequestBuilder newListActiveShowRequestBuilder(Closure<String> showWriter) {
		ListActiveShowRequestUrlBuilder urlBuilder = urlBuilderFactory.newListActiveShowRequestUrlBuilder();
		ResponseResolver responseResolver = new WebServiceResponseResolver(new ActiveShowListResponseFactory(showWriter));
		return new ListActiveShowRequestBuilder(urlBuilder, requestFactory, responseResolver);
	}

}
