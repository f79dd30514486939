package com.syrivel.webservice.api;

import com.syrivel.webservice.api.configuration.ConfigurationBuilder;
import com.syrivel.webservice.api.configuration.WebServiceConfiguration;
import com.syrivel.webservice.api.service.WebRequestServiceFactory;
import com.syrivel.webservice.core.configuration.WebServiceConfigurationBuilder;
import com.syrivel.webservice.core.service.WebServiceServiceFactoryImpl;

import java.io.IOException;

/**
 * Entry point that turns a show code, an environment mode or a ready configuration into a request
 * service factory. Every factory it returns is a WebServiceServiceFactoryImpl.
 */
public class ActivTouchWebServicesFacade {

    /**
     * Create configuration from resources properties
     *
     * @return equivalent of web service request configuration
     * @throws IOException on fail configuration
     */
    public WebServiceConfiguration createWebServiceConfiguration() throws IOException {
        // No show code and no production flag are set, so the staging server file is used unless
        // the show configuration turns production mode on.
        WebServiceConfigurationBuilder configurationBuilder = new WebServiceConfigurationBuilder();
        return configurationBuilder.build();
    }

    /**
     * @return RequestServiceFactory configured for the given show in production mode.
     */
    public WebRequestServiceFactory createWebProductionServiceFactory(String showCode) throws IOException {
        // Production mode is forced here, so the show configuration cannot switch this factory
        // back to staging.
        ConfigurationBuilder configurationBuilder = new WebServiceConfigurationBuilder().productionModeEnabled();
        return newWebRequestServiceFactory(showCode, configurationBuilder);
    }

    /**
     * @return RequestServiceFactory configured for the given show, staging unless the show configuration
     * enables production mode.
     */
    public WebRequestServiceFactory createWebStagingServiceFactory(String showCode) throws IOException {
        ConfigurationBuilder configurationBuilder = new WebServiceConfigurationBuilder();
        return newWebRequestServiceFactory(showCode, configurationBuilder);
    }

    /**
     * Shared path for the show-code overloads. The caller picks the builder, so it decides whether
     * production is forced.
     */
    private WebRequestServiceFactory newWebRequestServiceFactory(String showCode, ConfigurationBuilder configurationBuilder) throws IOException {
        WebServiceConfiguration webServiceConfiguration = configurationBuilder
                .showCode(showCode)
                .build();
        return new WebServiceServiceFactoryImpl(webServiceConfiguration);
    }

    /**
     * If environment is not production the staging configuration will be used, unless the show
     * configuration enables production mode
     */
    public WebRequestServiceFactory createWebRequestServiceFactory(String showCode, String environmentMode) throws IOException {
        // Only the exact string "production" selects production. Any other value, null included,
        // falls back to the show configuration's production.mode flag.
        WebServiceConfigurationBuilder configurationBuilder = new WebServiceConfigurationBuilder();
        WebServiceConfiguration webServiceConfiguration = configurationBuilder
                .showCode(showCode)
                .mode(environmentMode)
                .build();
        return new WebServiceServiceFactoryImpl(webServiceConfiguration);
    }

    /**
     * Same result as createWebStagingServiceFactory: staging unless the show configuration enables
     * production mode.
     */
    public WebRequestServiceFactory createWebRequestServiceFactory(String showCode) throws IOException {
        WebServiceConfigurationBuilder configurationBuilder = new WebServiceConfigurationBuilder();
        return newWebRequestServiceFactory(showCode, configurationBuilder);
    }

    /**
     * @return RequestServiceFactory using the given configuration.
     */
    public WebRequestServiceFactory createWebRequestServiceFactory(WebServiceConfiguration configuration) throws IOException {
        // The configuration is passed through as given, with nothing checked or merged.
        return new WebServiceServiceFactoryImpl(configuration);
    }


    /**
     * @return RequestServiceFactory configured from the resources properties with default parameters.
     */
    public WebRequestServiceFactory createWebRequestServiceFactory() throws IOException {
        WebServiceConfiguration webServiceConfiguration = createWebServiceConfiguration();
        return new WebServiceServiceFactoryImpl(webServiceConfiguration);
    }


}
