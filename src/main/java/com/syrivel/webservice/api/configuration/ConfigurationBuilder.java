/*
 * Declares the fluent steps of a web service configuration: show code, mode, production flag and
 * timeout are set first, then build, which can fail with an IOException.
 */
package com.syrivel.webservice.api.configuration;

import java.io.IOException;

/**
 * Fluent builder of a web service configuration; every setter returns the builder itself.
 */
public interface ConfigurationBuilder {

    ConfigurationBuilder showCode(String showCode);

    /**
     * Only "production" selects the production server configuration.
     */
    ConfigurationBuilder mode(String environment);

    ConfigurationBuilder productionModeEnabled();

    ConfigurationBuilder timeout(Integer timeout);

    WebServiceConfiguration build() throws IOException;
}
