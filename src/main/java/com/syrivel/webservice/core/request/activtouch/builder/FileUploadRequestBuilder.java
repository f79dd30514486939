/*
 * Builds a POST request that uploads a file: the file name goes into the upload URL builder, and
 * the content stream is held until build(), which passes URL, stream and response resolver to the
 * POST factory. Unlike the other builders here, its constructor is public and it has no
 * destination stream setter.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.url.FileUploadRequestUrlBuilder;
import com.syrivel.webservice.core.request.http.PostRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

import java.io.InputStream;

public class FileUploadRequestBuilder {

    private final FileUploadRequestUrlBuilder urlBuilder;
    private final PostRequestFactory requestFactory;
    private final ResponseResolver responseResolver;

    /**
     * Stays null if fileContent is never called, and build() then passes null to the factory.
     */
    private InputStream fileContent;

    public FileUploadRequestBuilder(FileUploadRequestUrlBuilder urlBuilder, PostRequestFactory requestFactory, ResponseResolver responseResolver) {
        this.requestFactory = requestFactory;
        this.urlBuilder = urlBuilder;
        this.responseResolver = responseResolver;
    }

    public FileUploadRequestBuilder fileName(String fileName) {
        this.urlBuilder.fileName(fileName);
        return this;
    }

    public FileUploadRequestBuilder fileContent(InputStream fileContent) {
        this.fileContent = fileContent;
        return this;
    }

    public WebServiceRequest build() {
        String url = urlBuilder.buildUrl();
        return requestFactory.createRequest(url, fileContent, responseResolver);
    }

}
