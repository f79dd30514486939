package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.core.request.activtouch.url.LocaleDownloadUrlBuilder;
import com.syrivel.webservice.core.request.http.GetRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

/**
 * The type argument is this class, so the base class's chained
 * setters return this type.
 */
public class LocaleDownloadRequestBuilder extends AbstractGetRequestBuilder<LocaleDownloadRequestBuilder>{
    
    public LocaleDownloadRequestBuilder(LocaleDownloadUrlBuilder urlBuilder, GetRequestFactory requestFactory, ResponseResolver responseResolver) {
        super(urlBuilder, requestFactory, responseResolver);
    }

}
