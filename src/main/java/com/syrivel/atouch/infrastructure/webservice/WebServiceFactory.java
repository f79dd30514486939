/*
 * Builds the voting and stat-report services on demand, keeping no state between calls. Each
 * public method asks a new facade for a WebServiceConfiguration, builds a request-service factory
 * from it, and passes that factory a new AndroidHttpClient made from the same configuration. The
 * two private helpers turn the facade's checked IOException into an unchecked
 * IllegalStateException, so callers meet configuration failures as runtime errors.
 */
package com.syrivel.atouch.infrastructure.webservice;

import com.syrivel.android.clientcomponents.http.AndroidHttpClient;
import com.syrivel.webservice.api.ActivTouchWebServicesFacade;
import com.syrivel.webservice.api.configuration.WebServiceConfiguration;
import com.syrivel.webservice.api.service.StatReportService;
import com.syrivel.webservice.api.service.VotingService;
import com.syrivel.webservice.api.service.WebRequestServiceFactory;

import java.io.IOException;

/**
 * Builds the web services the application calls, configured from the packaged web-service
 * configuration and sent through the Android HTTP client.
 */
public class WebServiceFactory {

    public VotingService newVotingService() {
        // One configuration value feeds both the factory and the HTTP client, rather than each
        // making its own request.
        WebServiceConfiguration configuration = createConfiguration();
        return createRequestServiceFactory(configuration).createVotingService(new AndroidHttpClient(configuration));
    }

    public StatReportService newStatReportService() {
        WebServiceConfiguration configuration = createConfiguration();
        return createRequestServiceFactory(configuration).createStatReportService(new AndroidHttpClient(configuration));
    }

    private WebServiceConfiguration createConfiguration() {
        try {
            return new ActivTouchWebServicesFacade().createWebServiceConfiguration();
        } catch (IOException e) {
            // The original IOException is kept as the cause, so its detail is not lost.
            throw new IllegalStateException("Unable to read the web service configuration", e);
        }
    }

    private WebRequestServiceFactory createRequestServiceFactory(WebServiceConfiguration configuration) {
        try {
            return new ActivTouchWebServicesFacade().createWebRequestServiceFactory(configuration);
        } catch (IOException e) {
            // Same wrapping as createConfiguration, with its own message, so the failing step can
            // be told apart.
            throw new IllegalStateException("Unable to build the web service factory", e);
        }
    }
}
