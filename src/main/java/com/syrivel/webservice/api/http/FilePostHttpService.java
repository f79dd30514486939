/*
 * Declares the multipart upload transport that FilePostRequest calls on execute; transport
 * failures surface as IOException, and the resolver decides the response.
 */
package com.syrivel.webservice.api.http;

import com.syrivel.common.io.InputStreamMap;
import com.syrivel.webservice.core.response.ResponseResolver;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;

/**
 * Posts the streams of the map as the file parts of a multipart request and lets the resolver turn
 * the status and body into a response.
 */
public interface FilePostHttpService {

    WebServiceResponse post(String url, InputStreamMap parts, ResponseResolver responseResolver) throws IOException;
}
