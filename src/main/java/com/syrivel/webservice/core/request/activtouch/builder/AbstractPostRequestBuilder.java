/*
 * Base for POST request builders whose body is the text held in contentToPost, which subclasses
 * can set; build() turns that text into a byte stream, builds the URL and hands both, with the
 * response resolver, to the POST factory.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.url.AbstractUrlBuilder;
import com.syrivel.webservice.core.request.http.PostRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AbstractPostRequestBuilder<T extends AbstractPostRequestBuilder> {

    private final String DEFAULT_VALUE = "";

    /**
     * Empty by default, so build() posts an empty body when nothing sets it.
     */
    protected String contentToPost = "";

    private ResponseResolver responseResolver;
    private AbstractUrlBuilder<?> urlBuilder;
    private PostRequestFactory requestFactory;

    AbstractPostRequestBuilder(AbstractUrlBuilder<?> urlBuilder, PostRequestFactory requestFactory, ResponseResolver responseResolver) {
        this.responseResolver = responseResolver;
        this.urlBuilder = urlBuilder;
        this.requestFactory = requestFactory;
    }

    @SuppressWarnings("unchecked")
    public T destinationStream(OutputStream destinationStream) {
        this.responseResolver.responseStream(destinationStream);
        return (T) this;
    }

    public WebServiceRequest build() {
        // getBytes() uses the platform default charset, so how non-ASCII content is encoded
        // depends on the running JVM.
        InputStream inputStream = new ByteArrayInputStream(contentToPost.getBytes());
        String url = urlBuilder.buildUrl();

        return requestFactory.createRequest(url, inputStream, responseResolver);
    }
}
