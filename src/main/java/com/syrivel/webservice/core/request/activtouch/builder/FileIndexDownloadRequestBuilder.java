/*
 * GET request builder for downloading a file index; its only parameter, the locale, goes into the
 * URL builder that the base class reads at build().
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.core.request.activtouch.url.IndexDownloadRequestUrlBuilder;
import com.syrivel.webservice.core.request.http.GetRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

public class FileIndexDownloadRequestBuilder extends AbstractGetRequestBuilder<FileIndexDownloadRequestBuilder> {

    /**
     * Shared with the base class; holding the concrete type lets locale be set on it.
     */
    private IndexDownloadRequestUrlBuilder urlBuilder;

    FileIndexDownloadRequestBuilder(IndexDownloadRequestUrlBuilder urlBuilder, GetRequestFactory requestFactory, ResponseResolver responseResolver) {
        super(urlBuilder, requestFactory, responseResolver);
        this.urlBuilder = urlBuilder;
    }

    public FileIndexDownloadRequestBuilder locale(String locale){
        urlBuilder.locale(locale);
        return this;
    }

}
