/*
 * GET request builder for downloading a file; checksum, file, version, the uncompressed flag and
 * locale each go straight to the URL builder shared with the base class, and every setter returns
 * this for chaining.
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.core.request.activtouch.url.FileDownloadRequestUrlBuilder;
import com.syrivel.webservice.core.request.http.GetRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

public class FileDownloadRequestBuilder extends AbstractGetRequestBuilder<FileDownloadRequestBuilder>{

    /**
     * The same instance the base class builds the URL from, so values set here appear in the URL
     * produced at build().
     */
    private FileDownloadRequestUrlBuilder urlBuilder;

    FileDownloadRequestBuilder(FileDownloadRequestUrlBuilder urlBuilder, GetRequestFactory requestFactory, ResponseResolver responseResolver) {
        super(urlBuilder, requestFactory, responseResolver);
        this.urlBuilder = urlBuilder;
    }

    public FileDownloadRequestBuilder checksum(String checksum){
        urlBuilder.checksum(checksum);
        return this;
    }

    public FileDownloadRequestBuilder file(String file){
        urlBuilder.file(file);
        return this;
    }

    public FileDownloadRequestBuilder version(String version){
        urlBuilder.version(version);
        return this;
    }

    public FileDownloadRequestBuilder uncompressed(boolean uncompressed){
        urlBuilder.uncompressed(uncompressed);
        return this;
    }

    public FileDownloadRequestBuilder locale(String locale){
        urlBuilder.locale(locale);
        return this;
    }


}
