/*
 * Declares the raw-body POST transport that WebRequestServiceFactory hands to the upload,
 * translation, registration, statistics and voting services, with the content type chosen by the
 * caller.
 */
package com.syrivel.webservice.api.http;

import com.syrivel.webservice.core.response.ResponseResolver;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.InputStream;

/**
 * Posts the content with the given content type and lets the resolver turn the status and body
 * into a response.
 */
public interface HttpPostService {

    WebServiceResponse post(String url, String contentType, InputStream content, ResponseResolver responseResolver) throws IOException;
}
