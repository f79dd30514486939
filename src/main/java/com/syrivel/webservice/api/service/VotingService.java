/*
 * Declares a vote for a product or an exhibitor by id, with locale, udid and user id, each writing
 * the server's reply to a stream.
 */
package com.syrivel.webservice.api.service;

import java.io.IOException;
import java.io.OutputStream;

public interface VotingService {

    void voteProduct(OutputStream responseStream, String id, String locale, String udid, String userId) throws IOException;

    void voteExhibitor(OutputStream responseStream, String id, String locale, String udid, String userId) throws IOException;
}
