/*
 * Drives voting through smart-action broadcasts against the StandInServer rule. The first vote
 * opens the sign-in screen, and once the login form is posted the vote goes out; its answer comes
 * back as a toast and its voter is written to a file under the server's data folder. The second
 * test moves the show's folder out of shows/ and then stops the server, and expects the app's
 * send-failure string both times.
 */
package com.syrivel.smartaction.command;

import static org.junit.Assert.assertEquals;

import com.syrivel.android.R;
import com.syrivel.android.login.authentication.AuthenticationActivity;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoteTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aVisitorSignsInToVoteForAnExhibitorThenVotesForAProduct() throws Exception {
        RunningApp app = new RunningApp().launch();

        vote(app, "addexhibitorvote/1");
        assertEquals(AuthenticationActivity.class, app.current().getClass());
        app.postLoginForm("CN1001", "75001");

        assertEquals("Thank you for your vote! This exhibitor now has 1 vote.", awaitVoteAnswer(app));
        assertEquals("user:U1001\n", votersOf("exhibitor_voting/1"));

        // The user is signed in by now, so this vote is sent at once and awaitToast is enough to
        // catch its answer.
        vote(app, "addproductvote/2");
        assertEquals("Thank you for your vote! This product now has 1 vote.", app.awaitToast());
        assertEquals("user:U1001\n", votersOf("product_voting/2"));
    }

    @Test
    public void aRefusedOrLostVoteShowsItsFailure() {
        RunningApp app = new RunningApp().launch();
        vote(app, "addexhibitorvote/1");
        app.postLoginForm("CN1001", "75001");
        awaitVoteAnswer(app);
        String failure = app.application().getString(R.string.html_form_sent_failed);

        File show = new File(server.data(), "shows/SHOW2027");
        // The show's folder is moved out of shows/, so this vote reaches a server that has no such
        // show, and the same failure toast as for a stopped server is expected.
        show.renameTo(new File(server.data(), "SHOW2027.aside"));
        vote(app, "addexhibitorvote/1");
        assertEquals(failure, app.awaitToast());

        server.stop();
        vote(app, "addproductvote/2");
        assertEquals(failure, app.awaitToast());
    }

    private static void vote(RunningApp app, String smartAction) {
        // Clearing the toasts first makes awaitToast and lastToast see only this vote's answer,
        // not a toast left from an earlier step.
        ShadowToast.reset();
        app.broadcast(NavigationIntentFactory.newSmartActionIntent(smartAction, app.application()));
    }

    /** The vote is sent once the user has signed in: its answer follows the sign-in toast. */
    private static String awaitVoteAnswer(RunningApp app) {
        String signedIn = app.application().getString(R.string.login_message_success);
        // Polls up to 40 times, 500 ms each (20 s), while the newest toast is still the sign-in
        // one. A null toast also ends the loop, because equals(null) is false. On timeout it
        // returns whatever toast is last, which may still be the sign-in text.
        for (int i = 0; i < 40 && signedIn.equals(app.lastToast()); i++) {
            app.settle(500);
        }
        return app.lastToast();
    }

    private String votersOf(String item) throws Exception {
        return new String(Files.readAllBytes(new File(server.data(), "votes/SHOW2027/" + item + ".txt").toPath()),
                StandardCharsets.UTF_8);
    }
}
