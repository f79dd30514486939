/*
 * Holds one POST call's URL, body stream and content type. On execute it hands them, with the
 * ResponseResolver, to an HttpPostService and returns whatever response that service produces.
 */
package com.syrivel.webservice.core.request.http;

import com.syrivel.webservice.api.http.HttpPostService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.response.ResponseResolver;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.InputStream;

public class PostRequest implements WebServiceRequest {

    /**
     * Form-encoded unless the five-argument constructor replaces it.
     */
    private String contentType = "application/x-www-form-urlencoded";
    private String url;
    private InputStream body;
    private final HttpPostService service;
    private final ResponseResolver builder;

    public PostRequest(String url, InputStream body,
                       HttpPostService service, ResponseResolver builder) {
        this.url = url;
        this.body = body;
        this.service = service;
        this.builder = builder;
    }

    public PostRequest(String url, InputStream body, String contentType, HttpPostService service,
                       ResponseResolver builder) {
        // Sets the shared fields first, then overrides the default content type; passing null here
        // replaces the default with null.
        this(url, body, service, builder);
        this.contentType = contentType;
    }

    public WebServiceResponse execute() throws IOException {
        return service.post(url, contentType, body, builder);
    }
}
