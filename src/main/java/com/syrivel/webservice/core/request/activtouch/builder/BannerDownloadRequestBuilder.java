/*
 * GET request builder for downloading a banner: the banner file name and lookup key are written
 * into the banner URL builder, which the base class turns into the URL at build().
 */
package com.syrivel.webservice.core.request.activtouch.builder;

import com.syrivel.webservice.core.request.activtouch.url.BannerDownloadUrlBuilder;
import com.syrivel.webservice.core.request.http.GetRequestFactory;
import com.syrivel.webservice.core.response.ResponseResolver;

public class BannerDownloadRequestBuilder extends AbstractGetRequestBuilder<BannerDownloadRequestBuilder> {

    /**
     * Same instance that was given to the base class, kept here under its concrete type so the
     * banner-specific setters can reach it.
     */
    private final BannerDownloadUrlBuilder urlBuilder;

    BannerDownloadRequestBuilder(BannerDownloadUrlBuilder urlBuilder, GetRequestFactory requestFactory, ResponseResolver responseResolver) {
        super(urlBuilder, requestFactory, responseResolver);
        this.urlBuilder = urlBuilder;
    }

    public BannerDownloadRequestBuilder bannerFileName(String bannerFileName) {
        this.urlBuilder.bannerFileName(bannerFileName);
        return this;
    }

    public BannerDownloadRequestBuilder lookupKey(String lookupKey){
        this.urlBuilder.lookupKey(lookupKey);
        return this;
    }

}
