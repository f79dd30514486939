/*
 * Shared base for GET request builders: subclasses push their parameters into the URL builder they
 * share with this class, and build() turns the finished URL plus the response resolver into a
 * WebServiceRequest. The self-type T lets chained calls return the concrete subclass.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.url.AbstractUrlBuilder;
import com.syrivel.webservice.core.request.http.GetRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

import java.io.OutputStream;

public abstract class AbstractGetRequestBuilder<T extends AbstractGetRequestBuilder> {

    private ResponseResolver responseResolver;
    private AbstractUrlBuilder<?> urlBuilder;
    private GetRequestFactory requestFactory;

    AbstractGetRequestBuilder(AbstractUrlBuilder<?> urlBuilder, GetRequestFactory requestFactory, ResponseResolver responseResolver) {
        this.responseResolver = responseResolver;
        this.urlBuilder = urlBuilder;
        this.requestFactory = requestFactory;
    }

    public T destinationStream(OutputStream destinationStream) {
        responseResolver.responseStream(destinationStream);
        // The unchecked cast holds only when each subclass passes itself as T, as the banner
        // builder does.
        return (T) this;
    }

    public WebServiceRequest build() {
        // The URL is built only now, so every parameter set through subclass methods before
        // build() is included.
        String url = urlBuilder.buildUrl();
        return requestFactory.createRequest(url, responseResolver);
    }
}
