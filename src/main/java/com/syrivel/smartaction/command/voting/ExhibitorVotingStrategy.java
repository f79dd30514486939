/*
 * Casts a vote for an exhibitor through the voting web service and returns the raw response body
 * as text. Each instance gets its own VotingService from a new WebServiceFactory when it is
 * constructed.
 */
package com.syrivel.smartaction.command.voting;

import com.syrivel.atouch.infrastructure.webservice.WebServiceFactory;
import com.syrivel.webservice.api.service.VotingService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class ExhibitorVotingStrategy implements VotingStrategy {

    private VotingService votingService;

    public ExhibitorVotingStrategy() {
        WebServiceFactory webServiceFactory = new WebServiceFactory();
        votingService = webServiceFactory.newVotingService();
    }

    @Override
    public String performVote(String id, String userLocal, String udid, String userId) throws IOException {

        // The service writes its response into this in-memory stream, which is decoded with the
        // platform default charset. An IOException from the call reaches the caller.
        ByteArrayOutputStream responseStream = new ByteArrayOutputStream();
        votingService.voteExhibitor(responseStream, id, userLocal, udid, userId);
        return new String(responseStream.toByteArray());
    }
}
