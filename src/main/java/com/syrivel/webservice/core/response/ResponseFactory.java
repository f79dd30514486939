/*
 * Only a successful response carries the response stream; the no-content, authentication-failure
 * and failed-request responses are created from the url alone.
 */
package com.syrivel.webservice.core.response;

import java.io.OutputStream;

/**
 * Creates the response matching the status of a request to url.
 */
public interface ResponseFactory {

    WebServiceResponse createSuccessfulResponse(String url, OutputStream responseStream);

    WebServiceResponse createNoContentResponse(String url);

    WebServiceResponse createAuthenticationFailedResponse(String url);

    WebServiceResponse createFailedRequestResponse(String url);
}
