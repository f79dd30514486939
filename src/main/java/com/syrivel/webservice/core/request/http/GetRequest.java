/*
 * Binds a GET to its transport and resolver so it can be sent later, or again, through
 * WebServiceRequest.execute.
 */
package com.syrivel.webservice.core.request.http;

import com.syrivel.webservice.api.http.HttpGetService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.response.ResponseResolver;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;

/**
 * A GET whose url and resolver are fixed at construction and passed to the service on execute.
 */
public class GetRequest implements WebServiceRequest {

    private final String url;
    private final HttpGetService service;
    /**
     * The resolver handed to the service, which turns the status and body into the response.
     */
    private final ResponseResolver builder;

    public GetRequest(String url, HttpGetService service, ResponseResolver builder) {
        this.url = url;
        this.service = service;
        this.builder = builder;
    }

    @Override
    public WebServiceResponse execute() throws IOException {
        // Each call issues a new GET; the response is not kept.
        return service.get(url, builder);
    }
}
