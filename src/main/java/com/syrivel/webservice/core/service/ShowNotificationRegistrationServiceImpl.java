/*
 * Registers a show for notifications through a POST web-service request. On each call, a new
 * builder from the POST request builder factory receives the show package, show name, API key,
 * sender id and the caller's destination stream. The request is built and executed once, and its
 * response is closed immediately with nothing read from it.
 */
package com.syrivel.webservice.core.service;

import com.syrivel.webservice.api.service.ShowNotificationRegistrationService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.builder.PostRequestBuilderFactory;
import com.syrivel.webservice.core.request.activtouch.builder.ShowNotificationRegistrationRequestBuilder;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Default implementation for {@linkplain ShowNotificationRegistrationService}
 *
 */
public class ShowNotificationRegistrationServiceImpl implements ShowNotificationRegistrationService {
  private final PostRequestBuilderFactory requestBuilderFactory;

  ShowNotificationRegistrationServiceImpl(PostRequestBuilderFactory requestBuilderFactory) {
    this.requestBuilderFactory = requestBuilderFactory;
  }

  @Override
  public void registerShowForNotifications(OutputStream responseStream, String showPackage, String showName, String apiKey, String senderId) throws IOException {
    ShowNotificationRegistrationRequestBuilder requestBuilder = requestBuilderFactory.createRegisterShowForNotificationsRequestBuilder();
    final WebServiceRequest request = requestBuilder.showPackage(showPackage)
      .showName(showName)
      .apiKey(apiKey)
      .senderId(senderId)
      .destinationStream(responseStream)
      .build();

    final WebServiceResponse response = request.execute();
    // Close runs only after execute returns. If execute throws an IOException, the exception
    // propagates to the caller and no response exists to close.
    response.close();
  }
}
