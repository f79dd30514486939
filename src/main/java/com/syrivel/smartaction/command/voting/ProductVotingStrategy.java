/*
 * Casts a vote for a product through the voting web service and returns the raw response body as
 * text. Each instance builds its own VotingService through a new WebServiceFactory.
 */
package com.syrivel.smartaction.command.voting;

import com.syrivel.atouch.infrastructure.webservice.WebServiceFactory;
import com.syrivel.webservice.api.service.VotingService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class ProductVotingStrategy implements VotingStrategy {

    private VotingService votingService;

    public ProductVotingStrategy() {
        WebServiceFactory webServiceFactory = new WebServiceFactory();
        votingService = webServiceFactory.newVotingService();
    }

    @Override
    public String performVote(String productId, String userLocal, String udid, String userId) throws IOException {

        // The first argument goes to voteProduct as the product id. The response bytes collected
        // here are decoded with the platform default charset.
        ByteArrayOutputStream responseStream = new ByteArrayOutputStream();
        votingService.voteProduct(responseStream, productId, userLocal, udid, userId);
        return new String(responseStream.toByteArray());
    }
}
