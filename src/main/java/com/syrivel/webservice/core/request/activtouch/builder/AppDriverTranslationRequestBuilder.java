/*
 * Builds a POST request that sends app driver content to a translation URL for a chosen locale.
 * The locale goes into the URL builder, the content stream is kept until build(), and the response
 * resolver is told where the reply should be written. Unlike the string-based POST base, the body
 * here is a stream supplied by the caller.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.url.AppDriverTranslationRequestUrlBuilder;
import com.syrivel.webservice.core.request.http.PostRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

import java.io.InputStream;
import java.io.OutputStream;

public class AppDriverTranslationRequestBuilder {

    private AppDriverTranslationRequestUrlBuilder urlBuilder;
    private PostRequestFactory requestFactory;
    private ResponseResolver responseResolver;

    /**
     * Null until appdriverContent is called; build() passes on whatever is held, so building first
     * hands the factory a null stream.
     */
    private InputStream appDriverStream;

    AppDriverTranslationRequestBuilder(AppDriverTranslationRequestUrlBuilder urlBuilder, PostRequestFactory requestFactory, ResponseResolver responseResolver) {
        this.urlBuilder = urlBuilder;
        this.requestFactory = requestFactory;
        this.responseResolver = responseResolver;
    }

    public AppDriverTranslationRequestBuilder locale(String language) {
        urlBuilder.locale(language);
        return this;
    }

    public AppDriverTranslationRequestBuilder destinationStream(OutputStream destinationStream) {
        responseResolver.responseStream(destinationStream);
        return this;
    }

    public AppDriverTranslationRequestBuilder appdriverContent(InputStream appDriverStream) {
        this.appDriverStream = appDriverStream;
        return this;
    }

    /**
     * The stream is passed to the factory without being read here.
     */
    public WebServiceRequest build() {
        String url = urlBuilder.buildUrl();
        return requestFactory.createRequest(url, appDriverStream, responseResolver);
    }

}
