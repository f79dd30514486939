/*
 * Resolves service URLs by fetching a template for the given key and replacing placeholder tokens
 * for server, revision server and host, show code and file manager login and password, all read
 * from the same merged values; it also parses the request timeout.
 */
package com.syrivel.webservice.core.configuration;

import com.syrivel.common.configuration.ConfigurationValues;
import com.syrivel.webservice.api.configuration.WebServiceConfiguration;
import com.syrivel.webservice.core.util.UrlUtils;

public class WebServiceConfigurationImpl implements WebServiceConfiguration {

    private ConfigurationValues configuration;

    WebServiceConfigurationImpl(ConfigurationValues configuration) {
        this.configuration = configuration;
    }

    @Override
    public String getUrl(String urlKey) {
        String url = configuration.get(urlKey);

        final String server = configuration.get("server");
        final String jRevisionServer = configuration.get("jrevision.server");
        final String jRevisionHost = configuration.get("jrevision.host");
        final String showCode = configuration.get("show.code");
        final String fileManagerLogin = configuration.get("file.manager.login");
        final String fileManagerPassword = configuration.get("file.manager.password");

        // Each token is UrlUtils.convertToURLParameter applied to the key name, and a template
        // without a token is left as is for that key; String.replace throws NullPointerException
        // if the template or any replacement value is null, so urlKey and all six keys need
        // values.
        return (url.replace(UrlUtils.convertToURLParameter("server"), server)
                .replace(UrlUtils.convertToURLParameter("jrevision.server"), jRevisionServer)
                .replace(UrlUtils.convertToURLParameter("jrevision.host"), jRevisionHost)
                .replace(UrlUtils.convertToURLParameter("show.code"), showCode)
                .replace(UrlUtils.convertToURLParameter("file.manager.login"), fileManagerLogin)
                .replace(UrlUtils.convertToURLParameter("file.manager.password"), fileManagerPassword));
    }

    @Override
    public int getTimeOut() {
        // Integer.valueOf throws NumberFormatException when request.timeout is absent or not a
        // decimal integer; for example "30000" gives 30000.
        return Integer.valueOf(configuration.get("request.timeout"));
    }
}
