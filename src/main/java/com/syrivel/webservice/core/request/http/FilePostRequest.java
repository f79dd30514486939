/*
 * Binds a multipart upload to its transport and resolver so it can be sent later through the
 * WebServiceRequest interface.
 */
package com.syrivel.webservice.core.request.http;

import com.syrivel.common.io.InputStreamMap;
import com.syrivel.webservice.api.http.FilePostHttpService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.response.ResponseResolver;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;

/**
 * A multipart POST whose file parts, url and resolver are fixed at construction and passed to the
 * service on execute.
 */
public class FilePostRequest implements WebServiceRequest {

    private final String url;
    private final InputStreamMap data;
    private final FilePostHttpService service;
    /**
     * Named builder but typed as the ResponseResolver the service uses to turn status and body
     * into a response.
     */
    private final ResponseResolver builder;

    public FilePostRequest(String url, InputStreamMap data, FilePostHttpService service, ResponseResolver builder) {
        this.url = url;
        this.data = data;
        this.service = service;
        this.builder = builder;
    }

    @Override
    public WebServiceResponse execute() throws IOException {
        // Nothing is cached: every execute call posts again with the same map of streams.
        return service.post(url, data, builder);
    }
}
