/*
 * Creates builders for posting show binary publications. One FilePostRequestFactory wrapping the
 * given post service is made in the constructor and shared by every builder this factory creates,
 * while each builder gets a new URL builder and a new WebServiceResponseResolver.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.api.http.FilePostHttpService;
import com.syrivel.webservice.core.request.activtouch.url.RequestUrlBuilderFactory;
import com.syrivel.webservice.core.request.activtouch.url.ShowBinaryPublicationRequestUrlBuilder;
import com.syrivel.webservice.core.request.http.FilePostRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;
import com.syrivel.webservice.core.response.activtouch.WebServiceResponseResolver;

public class FilePostRequestBuilderFactory {

    private final FilePostRequestFactory requestFactory;
    private final RequestUrlBuilderFactory urlBuilderFactory;

    public FilePostRequestBuilderFactory(FilePostHttpService postService, RequestUrlBuilderFactory urlBuilderFactory) {
        requestFactory = new FilePostRequestFactory(postService);
        this.urlBuilderFactory = urlBuilderFactory;
    }

    public ShowBinaryPublicationRequestBuilder createApplicationBinaryPublicationRequestBuilder() {
        ShowBinaryPublicationRequestUrlBuilder urlBuilder = urlBuilderFactory.buildShowBinaryPublicationRequestBuilder();
        // A new resolver for each builder means a destination stream set on one request is not
        // carried over to another.
        ResponseResolver responseResolver = new WebServiceResponseResolver();
        return new ShowBinaryPublicationRequestBuilder(urlBuilder, requestFactory, responseResolver);
    }
}
