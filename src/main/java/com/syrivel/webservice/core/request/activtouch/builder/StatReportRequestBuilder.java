/*
 * Builds a POST that sends statistics text as the request body to the URL from the stat report URL
 * builder.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.url.StatReportUrlBuilder;
import com.syrivel.webservice.core.request.http.PostRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class StatReportRequestBuilder {

    private final StatReportUrlBuilder urlBuilder;
    private final PostRequestFactory requestFactory;
    private final ResponseResolver responseResolver;
    private InputStream statsData;

    public StatReportRequestBuilder(PostRequestFactory requestFactory, StatReportUrlBuilder urlBuilder, ResponseResolver responseResolver) {
        this.requestFactory = requestFactory;
        this.urlBuilder = urlBuilder;
        this.responseResolver = responseResolver;
    }

    /**
     * The string is turned into bytes with the platform default charset. A null argument throws a
     * NullPointerException here, not in build().
     */
    public StatReportRequestBuilder reportStats(String statsData) {
        this.statsData = new ByteArrayInputStream(statsData.getBytes());
        return this;
    }

    /**
     * If reportStats was never called, statsData is still null when it is passed to the request
     * factory.
     */
    public WebServiceRequest build() {
        String url = urlBuilder.buildUrl();
        return requestFactory.createRequest(url, statsData, responseResolver);
    }
}
