/*
 * Sends a show campaign upload as a GET web-service request and points its result at a stream the
 * caller supplies. Each call asks the GET request builder factory held since construction for a
 * new URL builder. It sets the campaign URL, user id, locale and destination stream, then builds
 * and executes the request and closes the response unread.
 */
package com.syrivel.webservice.core.service;

import com.syrivel.webservice.api.service.ShowCampaignUploadService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.builder.GetRequestBuilderFactory;
import com.syrivel.webservice.core.request.activtouch.builder.ShowCampaignUploadRequestBuilder;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Default implementation for a {@linkplain com.syrivel.webservice.api.service.ShowCampaignUploadService}
 *
 */
public class ShowCampaignUploadServiceImpl implements ShowCampaignUploadService {
  private final GetRequestBuilderFactory requestBuilderFactory;

  ShowCampaignUploadServiceImpl(GetRequestBuilderFactory requestBuilderFactory) {
    this.requestBuilderFactory = requestBuilderFactory;
  }

  @Override
  public void upload(OutputStream responseStream, String campaignUrl, String userId, String userLocale)
    throws IOException{
    final ShowCampaignUploadRequestBuilder requestBuilder = requestBuilderFactory.createShowCampaignUploadRequestUrlBuilder();
    final WebServiceRequest request = requestBuilder
      .campaignUrl(campaignUrl)
      .userId(userId)
      .locale(userLocale)
      .destinationStream(responseStream)
      .build();
    final WebServiceResponse response = request.execute();
    // This method leaves the response stream that was passed in open, so closing it stays with the
    // caller.
    response.close();
  }
}
