/*
 * Reports statistics as a POST web-service request whose only input is the stat data string. Each
 * call uses a new builder from the POST request builder factory. The response is closed right
 * after execution without being read, so the caller gets no result back.
 */
package com.syrivel.webservice.core.service;

import com.syrivel.webservice.api.service.StatReportService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.builder.PostRequestBuilderFactory;
import com.syrivel.webservice.core.request.activtouch.builder.StatReportRequestBuilder;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;

/**
 * Default implementation for {@linkplain StatReportService}
 *
 */
public class StatReportServiceImpl implements StatReportService {
  private final PostRequestBuilderFactory requestBuilderFactory;

  StatReportServiceImpl(PostRequestBuilderFactory requestBuilderFactory) {
    this.requestBuilderFactory = requestBuilderFactory;
  }

  @Override
  public void reportStats(String statData)  throws IOException {
    final StatReportRequestBuilder requestBuilder = requestBuilderFactory.createStatReportRequestBuilder();

    final WebServiceRequest request = requestBuilder
      .reportStats(statData).build();

    final WebServiceResponse response = request.execute();
    response.close();
  }
}
