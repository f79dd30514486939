/*
 * Uploads survey data through a GET web-service request and points its output at a stream the
 * caller supplies. Each call takes a new builder from the GET request builder factory and sets the
 * survey data, uuid, destination stream and locale. It then builds and executes the request and
 * closes the response unread.
 */
package com.syrivel.webservice.core.service;

import com.syrivel.webservice.api.service.SurveyUploadService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.builder.GetRequestBuilderFactory;
import com.syrivel.webservice.core.request.activtouch.builder.SurveyUploadRequestBuilder;
import com.syrivel.webservice.core.response.WebServiceResponse;
import com.syrivel.webservice.core.response.activtouch.survey.SurveyUploadServiceException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Default implementation for a {@linkplain SurveyUploadService}
 *
 */
public class SurveyUploadServiceImpl implements SurveyUploadService {
  private final GetRequestBuilderFactory requestBuilderFactory;

  SurveyUploadServiceImpl(GetRequestBuilderFactory requestBuilderFactory) {
    this.requestBuilderFactory = requestBuilderFactory;
  }

  /**
   * Nothing in this method throws SurveyUploadServiceException itself. It can only come from the
   * builder or request calls below if they declare it.
   */
  @Override
  public void uploadSurvey(OutputStream responseStream, String uuid, String locale, String surveyData)
          throws IOException, SurveyUploadServiceException {
    final SurveyUploadRequestBuilder requestBuilder = requestBuilderFactory.createSurveyUploadRequestBuilder();
    final WebServiceRequest request = requestBuilder
            .surveyData(surveyData)
            .uuid(uuid)
            .destinationStream(responseStream)
            .locale(locale)
            .build();
    final WebServiceResponse response = request.execute();
    response.close();
  }

}
