/*
 * Publishes an application binary and its install icon for a show as one file-post web-service
 * request. For each call, a file-post request builder factory supplied at construction yields a
 * new builder. The platform, version, show code and the two input streams are set on that builder.
 * The built request is then executed, and its response is closed straight away without being read.
 */
package com.syrivel.webservice.core.service;

import com.syrivel.webservice.api.service.ShowBinaryPublicationService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.builder.FilePostRequestBuilderFactory;
import com.syrivel.webservice.core.request.activtouch.builder.ShowBinaryPublicationRequestBuilder;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.InputStream;

/**
 * Default implementation of {@linkplain com.syrivel.webservice.api.service.ShowBinaryPublicationService}
 *
 */
public class ShowBinaryPublicationServiceImpl implements ShowBinaryPublicationService {
  private final FilePostRequestBuilderFactory requestBuilderFactory;

  /**
   * The constructor is package-private, so only code in this package, such as the service factory,
   * can create instances.
   */
  ShowBinaryPublicationServiceImpl(FilePostRequestBuilderFactory requestBuilderFactory) {
    this.requestBuilderFactory = requestBuilderFactory;
  }

  @Override
  public void publishApplicationBinary(String showCode, String version, String platform,
                                       InputStream binaryInputStream, InputStream installIconInputStream) throws IOException {
    final ShowBinaryPublicationRequestBuilder requestBuilder = requestBuilderFactory.createApplicationBinaryPublicationRequestBuilder();
    final WebServiceRequest request = requestBuilder.platform(platform)
      .version(version)
      .showCode(showCode)
      .binary(binaryInputStream)
      .installIcon(installIconInputStream).build();

    final WebServiceResponse response = request.execute();
    response.close();
  }
}
