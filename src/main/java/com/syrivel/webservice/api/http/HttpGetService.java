/*
 * Declares the GET transport that GetRequest and the GET-based services of
 * WebRequestServiceFactory send through.
 */
package com.syrivel.webservice.api.http;

import com.syrivel.webservice.core.response.ResponseResolver;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;

/**
 * Sends a GET to the url and lets the resolver turn the status and body into a response.
 */
public interface HttpGetService {

    WebServiceResponse get(String url, ResponseResolver responseResolver) throws IOException;
}
