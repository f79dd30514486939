/*
 * Translates raw app driver content for a locale by sending it in a POST web-service request. Each
 * call builds a fresh request from the POST request builder factory, with the translation
 * destination stream, the locale and the raw content stream. It executes the request and closes
 * the response without reading it.
 */
package com.syrivel.webservice.core.service;

import com.syrivel.webservice.api.service.TranslateAppDriverService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.builder.AppDriverTranslationRequestBuilder;
import com.syrivel.webservice.core.request.activtouch.builder.PostRequestBuilderFactory;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Default implementation for a {@linkplain TranslateAppDriverService}
 *
 */
public class TranslateAppDriverServiceImpl implements TranslateAppDriverService {
  private final PostRequestBuilderFactory requestBuilderFactory;

  TranslateAppDriverServiceImpl(PostRequestBuilderFactory requestBuilderFactory) {
    this.requestBuilderFactory = requestBuilderFactory;
  }

  /**
   * This method closes neither the raw content stream nor the destination stream, so both remain
   * the caller's to close.
   */
  @Override
  public void translateAppDriver(InputStream rawAppDriverContent, OutputStream translateAppDriverDestination,
                                 String locale) throws IOException {

    final AppDriverTranslationRequestBuilder requestBuilder = requestBuilderFactory.createAppDriverTranslationRequestBuilder();
    final WebServiceRequest request = requestBuilder
      .destinationStream(translateAppDriverDestination)
      .locale(locale)
      .appdriverContent(rawAppDriverContent)
      .build();

    final WebServiceResponse response = request.execute();
    response.close();
  }
}
