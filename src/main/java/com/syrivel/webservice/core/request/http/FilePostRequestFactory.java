/*
 * Builds requests that post an InputStreamMap to a URL. Each request is bound to the one
 * FilePostHttpService given at construction and to the caller's ResponseResolver.
 */
package com.syrivel.webservice.core.request.http;

import com.syrivel.common.io.InputStreamMap;
import com.syrivel.webservice.api.http.FilePostHttpService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.response.ResponseResolver;

public class FilePostRequestFactory {

    private FilePostHttpService filePostHttpService;

    public FilePostRequestFactory(FilePostHttpService filePostHttpService) {
        this.filePostHttpService = filePostHttpService;
    }

    /**
     * Each call returns a new request object, and every request from one factory shares the same
     * service.
     */
    public WebServiceRequest createRequest(String url, ResponseResolver builder, InputStreamMap data) {
        return new FilePostRequest(url, data, filePostHttpService, builder);
    }
}
