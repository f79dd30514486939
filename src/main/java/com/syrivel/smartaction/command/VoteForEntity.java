/*
 * Sends a vote for one entity through a VotingStrategy and shows the resulting message as a short
 * toast. If the user is not logged in, the login flow is started first and the vote is sent only
 * after it succeeds; a failed login ends silently. The network work runs in an AsyncTask
 * background step, and the message is shown from the task's UI-thread callbacks.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.infrastructure.android.service.UserLoginService;
import com.syrivel.smartaction.R;
import com.syrivel.smartaction.command.voting.VotingStrategy;
import com.syrivel.webservice.api.exception.WebServiceException;

import java.io.IOException;

class VoteForEntity implements SmartAction {

    private final String entityId;

    /**
     * Chooses how the vote is sent; supplied by the factory so one command class serves both
     * products and exhibitors.
     */
    private final VotingStrategy votingStrategy;

    public VoteForEntity(final String entityId, VotingStrategy votingStrategy) {
        this.entityId = entityId;
        this.votingStrategy = votingStrategy;
    }

    @Override
    public void execute(final Context context) {
        final LoginProvider loginProvider = LoginService.createProvider(context);
        if (loginProvider.isLogged()) {
            sendVote(context);
        } else {
            // The listener captures the context, so the vote sent after a successful login uses
            // the context given to execute.
            final LoginListener loginListener = new LoginListener() {
                @Override
                public void onSuccess() {
                    sendVote(context);
                }

                @Override
                public void onError() {
                    //Do nothing
                }
            };
            loginProvider.login(loginListener);
        }
    }

    @Override
    public void execute(Context context, Bundle extras) {
        execute(context);
    }

    private void sendVote(final Context context) {
        // execute() is called with no parameters, so params is unused; the background step returns
        // the text to show, which reaches the UI thread through onPostExecute or onCancelled.
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {

                String voteSent;

                try {

                    UserLoginService userLoginService = UserLoginService.fromContext(context);
                    String userLocale = userLoginService.getUserLocale();
                    String userUDID = userLoginService.getUserUDID();
                    String userId = userLoginService.getUserId();

                    // Whatever text the strategy returns is what the user sees on success.
                    voteSent = votingStrategy.performVote(entityId, userLocale, userUDID, userId);
                } catch (IOException | WebServiceException e) {
                    // Cancelling makes AsyncTask call onCancelled with the returned failure text
                    // instead of onPostExecute, and onCancelled shows it, so the user still sees
                    // the html_form_sent_failed message.
                    cancel(true);
                    voteSent = context.getString(R.string.html_form_sent_failed);
                }
                return voteSent;
            }

            @Override
            protected void onCancelled(String s) {
                super.onCancelled(s);
                displayMessage(s);
            }

            private void displayMessage(String message) {
                android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onPostExecute(String message) {
                super.onPostExecute(message);
                displayMessage(message);
            }
        }.execute();
    }
}
