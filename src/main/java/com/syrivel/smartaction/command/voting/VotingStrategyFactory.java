/*
 * Hands out voting strategies. Every call builds a new strategy, and that strategy creates its own
 * voting service.
 */
package com.syrivel.smartaction.command.voting;

public class VotingStrategyFactory {

    public VotingStrategy newExhibitorVoting () {
        return new ExhibitorVotingStrategy();
    }
     public VotingStrategy newProductVoting () {
         return new ProductVotingStrategy();
     }
}
