/*
 * Casts product and exhibitor votes as POST web-service requests. Both methods follow the same
 * steps. Each takes a new voting builder from the POST request builder factory held since
 * construction and sets user id, code, voting type, locale, udid and the caller's destination
 * stream. It then builds and executes the request and closes the response unread.
 */
package com.syrivel.webservice.core.service;

import com.syrivel.webservice.api.service.VotingService;
import com.syrivel.webservice.core.request.activtouch.WebServiceRequest;
import com.syrivel.webservice.core.request.activtouch.builder.PostRequestBuilderFactory;
import com.syrivel.webservice.core.request.activtouch.builder.VotingRequestBuilder;
import com.syrivel.webservice.core.response.WebServiceResponse;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Default implementation for {@linkplain com.syrivel.webservice.api.service.VotingService}
 *
 */
public class VotingServiceImpl implements VotingService {
  private final PostRequestBuilderFactory requestBuilderFactory;

  public VotingServiceImpl(PostRequestBuilderFactory requestBuilderFactory) {
    this.requestBuilderFactory = requestBuilderFactory;
  }

  /**
   * The id argument is passed to the builder as its code. The voting type is fixed to
   * product_voting, the only value that differs from voteExhibitor.
   */
  @Override
  public void voteProduct(OutputStream responseStream, String id, String locale,
                          String udid, String userId) throws IOException {
    final VotingRequestBuilder requestBuilder = requestBuilderFactory.createVotingRequestBuilder();
    final WebServiceRequest request = requestBuilder
      .userId(userId)
      .code(id)
      .votingType("product_voting")
      .locale(locale)
      .destinationStream(responseStream)
      .udid(udid)
      .build();

    final WebServiceResponse response = request.execute();
    response.close();
  }

  /**
   * Builds the same request as voteProduct except that the voting type is exhibitor_voting. The
   * udid and destination stream are also set in the opposite order.
   */
  @Override
  public void voteExhibitor(OutputStream responseStream, String id, String locale,
                            String udid, String userId) throws IOException {
    final VotingRequestBuilder requestBuilder = requestBuilderFactory.createVotingRequestBuilder();
    final WebServiceRequest request = requestBuilder
      .userId(userId)
      .code(id)
      .votingType("exhibitor_voting")
      .locale(locale)
      .udid(udid)
      .destinationStream(responseStream)
      .build();

    final WebServiceResponse response = request.execute();
    response.close();
  }
}
