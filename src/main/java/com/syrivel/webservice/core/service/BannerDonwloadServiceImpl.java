/*
 * Downloads a banner. Each call takes a fresh builder from the factory, sets the destination
 * stream, file name and lookup key, executes the request and closes the response. No per-request
 * state is kept between calls.
 */
package com.syrivel.webservice.core.service;

import com.syrivel.webservice.api.service.BannerDownloadService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.builder.BannerDownloadRequestBuilder;
import com.syrivel.webservice.core.request.activtouch.builder.GetRequestBuilderFactory;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.OutputStream;

public class BannerDonwloadServiceImpl implements BannerDownloadService {

   private final GetRequestBuilderFactory requestBuilderFactory;

   public BannerDonwloadServiceImpl(GetRequestBuilderFactory requestBuilderFactory) {
      this.requestBuilderFactory = requestBuilderFactory;
   }

   @Override
   public void downloadBanner(String bannerFileName, String lookupKey, OutputStream bannerDestination) throws IOException {
      BannerDownloadRequestBuilder requestBuilder = requestBuilderFactory.createBannerDownloadRequestBuilder();
      WebServiceRequest request = requestBuilder.destinationStream(bannerDestination)
            .bannerFileName(bannerFileName)
            .lookupKey(lookupKey)
            .build();

      WebServiceResponse response = request.execute();

      // Closing is required: a failure response throws its WebServiceException only from close, so
      // without this call a failed download would return normally.
      response.close();
   }
}
