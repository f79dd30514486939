/*
 * Assembles web service settings from property files plus explicit overrides, then wraps the
 * result in a WebServiceConfigurationImpl. The setter methods only record show code, mode and
 * timeout; build() does all the file loading, so the setters must be called before it. The URL
 * file forms the base, the server file for the chosen mode is merged into it, then the show file,
 * and the explicit timeout and show code are put in last.
 */
package com.syrivel.webservice.core.configuration;

import com.syrivel.common.configuration.ConfigurationValues;
import com.syrivel.common.configuration.ConfigurationValuesFactory;
import com.syrivel.webservice.api.configuration.ConfigurationBuilder;
import com.syrivel.webservice.api.configuration.WebServiceConfiguration;

import java.io.IOException;

public class WebServiceConfigurationBuilder implements ConfigurationBuilder {

    private static final String URLS_PROPERTIES_FILE_NAME = "urls.properties";
    private static final String SHOW_CONF_PROPERTIES_FILE_NAME = "show.conf.properties";
    private static final String SERVER_STAGING_CONF_PROPERTIES_FILE_NAME = "server.staging.conf.properties";
    private static final String SERVER_PRODUCTION_CONF_PROPERTIES_FILE_NAME = "server.production.conf.properties";

    private static final String PRODUCTION_MODE_TOKEN = "production.mode";

    private ConfigurationValuesFactory configurationValuesFactory = new ConfigurationValuesFactory();

    /**
     * False until mode("production") or productionModeEnabled() is called; a later mode() call
     * with any other value sets it back to false.
     */
    private boolean productionMode;
    private String showCode;
    /**
     * Null means request.timeout is not put, so whatever the property files supply is kept.
     */
    private Integer timeout;

    @Override
    public ConfigurationBuilder showCode(String showCode) {
        this.showCode = showCode;
        return this;
    }

    @Override
    public ConfigurationBuilder mode(String environment) {
        // Calling equals on the literal means a null environment gives false instead of throwing.
        this.productionMode = "production".equals(environment);
        return this;
    }

    @Override
    public ConfigurationBuilder productionModeEnabled() {
        productionMode = true;
        return this;
    }

    @Override
    public ConfigurationBuilder timeout(Integer timeout) {
        this.timeout = timeout;
        return this;
    }

    @Override
    public WebServiceConfiguration build() throws IOException {

        ConfigurationValues configurationValues = buildConfigurationValues();

        return new WebServiceConfigurationImpl(configurationValues);
    }

    private ConfigurationValues buildConfigurationValues() throws IOException {
        ConfigurationValues configuration = configurationValuesFactory.fileConfiguration(URLS_PROPERTIES_FILE_NAME);

        ConfigurationValues showConfiguration = configurationValuesFactory.fileConfiguration(SHOW_CONF_PROPERTIES_FILE_NAME);
        // The show file is loaded first because its production.mode flag decides which server file
        // is read here.
        ConfigurationValues serverConfiguration = configurationValuesFactory.fileConfiguration(resolveServerConfigurationFile(showConfiguration));

        configuration.mergeWith(serverConfiguration);
        configuration.mergeWith(showConfiguration);

        if (timeout != null) {
            configuration.put("request.timeout", timeout.toString());
        }

        if (showCode != null) {
            configuration.put("show.code", showCode);
        }

        return configuration;
    }

    private String resolveServerConfigurationFile(ConfigurationValues showConfiguration) throws IOException {
        // Staging is chosen only when neither the builder flag nor the show file's production.mode
        // is true; for example, a staging builder with production.mode=true in the show file still
        // reads the production server file.
        return !productionMode && !showConfiguration.getBoolean(PRODUCTION_MODE_TOKEN) ?
                SERVER_STAGING_CONF_PROPERTIES_FILE_NAME : SERVER_PRODUCTION_CONF_PROPERTIES_FILE_NAME;
    }

}
