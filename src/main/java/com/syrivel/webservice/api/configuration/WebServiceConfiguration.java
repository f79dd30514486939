/*
 * Read-only view of the built settings: a URL looked up by key, and the request timeout.
 */
package com.syrivel.webservice.api.configuration;

public interface WebServiceConfiguration {

    public String getUrl(String urlKey);

    public int getTimeOut();
}
