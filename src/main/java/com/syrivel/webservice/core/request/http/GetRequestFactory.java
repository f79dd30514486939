/*
 * Builds GET requests. Each call wraps the URL and the caller's ResponseResolver with the single
 * HttpGetService held since construction, so every request from one factory shares that service.
 */
package com.syrivel.webservice.core.request.http;

import com.syrivel.webservice.api.http.HttpGetService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.response.ResponseResolver;

public class GetRequestFactory {

    private HttpGetService getService;

    public GetRequestFactory(HttpGetService getService) {
        this.getService = getService;
    }

    public WebServiceRequest createRequest(String url, ResponseResolver builder) {
        return new GetRequest(url, getService, builder);
    }

}
