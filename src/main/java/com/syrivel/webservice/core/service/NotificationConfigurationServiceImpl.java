/*
 * Downloads the notification configuration file through a single GET web-service request for each
 * call. The GET request builder factory given at construction supplies a fresh builder every time.
 * The caller's stream is set as the destination, then the request is built and executed, and its
 * response is closed, in that order.
 */
package com.syrivel.webservice.core.service;

import com.syrivel.webservice.api.service.NotificationConfigurationService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.builder.GetRequestBuilderFactory;
import com.syrivel.webservice.core.request.activtouch.builder.NotificationConfigurationFileRequestBuilder;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Default implementation of a {@linkplain com.syrivel.webservice.api.service.NotificationConfigurationService}
 *
 */
public class NotificationConfigurationServiceImpl implements NotificationConfigurationService {
  private final GetRequestBuilderFactory requestBuilderFactory;

  public NotificationConfigurationServiceImpl(GetRequestBuilderFactory requestBuilderFactory) {
    this.requestBuilderFactory = requestBuilderFactory;
  }

  @Override
  public void downloadNotificationConfigurationFile(OutputStream fileDestination) throws IOException {
    final NotificationConfigurationFileRequestBuilder requestBuilder = requestBuilderFactory.createNotificationConfigurationFileRequestBuilder();
    final WebServiceRequest webServiceRequest = requestBuilder.destinationStream(fileDestination).build();
    // The response is only closed, not read. This method does not close the caller's stream, so
    // the caller keeps ownership of it.
    final WebServiceResponse response = webServiceRequest.execute();
    response.close();
  }

}
