/*
 * Contract for the voting calls. The NULL instance is a no-op strategy that returns an empty
 * string without contacting any service.
 */
package com.syrivel.smartaction.command.voting;

import java.io.IOException;

public interface VotingStrategy {

    VotingStrategy NULL = new VotingStrategy() {
         public String performVote(String id, String userLocal, String udid, String userId) throws IOException {
             return "";
         }
     };

    String performVote(String id, String userLocal, String udid, String userId) throws IOException;
}
