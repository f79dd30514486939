/*
 * Builds a LocalizedWebServiceFacade for one locale. Each call asks the
 * ActivTouchWebServicesFacade for a configuration, then builds both the AndroidHttpClient and the
 * request service factory from that same configuration, so they share its settings.
 */
package com.syrivel.android.clientcomponents.http;

import com.syrivel.webservice.api.ActivTouchWebServicesFacade;
import com.syrivel.webservice.api.configuration.WebServiceConfiguration;
import com.syrivel.webservice.api.service.WebRequestServiceFactory;

import java.io.IOException;

public class LocalizedWebServiceFacadeFactory {

	/**
	 * This one instance is reused across calls. The client and service factory built from it are
	 * new on every call.
	 */
	private ActivTouchWebServicesFacade webServiceFacade = new ActivTouchWebServicesFacade();
	private final String locale;

	public LocalizedWebServiceFacadeFactory(String locale) {
		this.locale = locale;
	}

	public LocalizedWebServiceFacade newWebServiceFacade() throws IOException {
		WebServiceConfiguration webServiceConfiguration = webServiceFacade.createWebServiceConfiguration();
		
		AndroidHttpClient httpClient = new AndroidHttpClient(webServiceConfiguration);
		WebRequestServiceFactory webRequestServiceFactory = webServiceFacade.createWebRequestServiceFactory(webServiceConfiguration);
		
		return new LocalizedWebServiceFacade(webRequestServiceFactory, httpClient, locale);
	}
}
