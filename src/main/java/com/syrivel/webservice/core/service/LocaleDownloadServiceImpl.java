package com.syrivel.webservice.core.service;

import com.syrivel.webservice.api.service.LocaleDownloadService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.builder.GetRequestBuilderFactory;
import com.syrivel.webservice.core.request.activtouch.builder.LocaleDownloadRequestBuilder;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;

/**
 * Downloads the list of locales, with the LocaleWriter given to the builder factory so that it
 * receives each locale. The request is then executed and the response closed, which is where a
 * failure response throws.
 */
public class LocaleDownloadServiceImpl implements LocaleDownloadService {

   private final GetRequestBuilderFactory requestBuilderFactory;

   LocaleDownloadServiceImpl(GetRequestBuilderFactory requestBuilderFactory) {
      this.requestBuilderFactory = requestBuilderFactory;
   }

   @Override
   public void downloadLocales(LocaleWriter writer) throws IOException {
      LocaleDownloadRequestBuilder requestBuilder = requestBuilderFactory.createLocaleDownloadRequestBuilder(writer);
      WebServiceRequest request = requestBuilder.build();

      WebServiceResponse response = request.execute();

      // Without this close, a failed locale download would return as if no locales existed.
      response.close();
   }
}
