/*
 * Checks the show's news feed screen against a local server rule that serves feed rows from files.
 * Posts appear with their texts and a profile image, and tapping a post hands a view intent to
 * another app. The refresh menu item reloads the feed after the server's data file grows, and a
 * stopped server yields a no-connectivity toast. Every test reaches the feed the same way, through
 * home, then show info, then news feed.
 */
package com.syrivel.infrastructure.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.syrivel.android.R;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedReaderTest {

    /**
     * JUnit starts the rule before each test and stops it after; its data directory holds the
     * feed.tsv it serves.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theNewsFeedShowsThePostsOfTheShowsFeedAndAPostOpensItsPage() {
        RunningApp app = openTheFeed();

        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(
                java.util.Arrays.asList("Acme Robotics", "Come and see the PickerArm 3000 live at booth A10. #SHOW2027")));
        // The image loads in the background, so the test polls up to 20 times, 500 ms each, about
        // 10 seconds at most, before asserting.
        for (int i = 0; i < 20 && profileImage(app).getDrawable() == null; i++) {
            app.settle(500);
        }
        assertNotNull(profileImage(app).getDrawable());

        app.click("Come and see the PickerArm 3000 live at booth A10. #SHOW2027");
        // The post's intent is the last one handed to other apps.
        Intent post = app.handedToOtherApps().get(app.handedToOtherApps().size() - 1);
        assertEquals(Intent.ACTION_VIEW, post.getAction());
        assertEquals("http://127.0.0.1:8765/twitter/acmerobotics/status/1002", post.getDataString());
    }

    @Test
    public void theMenuRefreshesTheFeedAndAnUnreachableServerIsSaid() throws Exception {
        RunningApp app = openTheFeed();
        // Appends (the last argument is true) one tab-separated row; the feed shows it only after
        // a refresh.
        FileUtils.writeStringToFile(new File(server.data(), "feed.tsv"),
                "1005\tshow2027\tSample Trade Show\t2027-03-17 08:00:00\tDay 2 starts now. #SHOW2027\n", StandardCharsets.UTF_8, true);
        assertFalse(app.visibleTexts().contains("Day 2 starts now. #SHOW2027"));

        app.chooseMenuItem(app.application().getString(R.string.menu_refresh));
        assertTrue(app.visibleTexts().contains("Day 2 starts now. #SHOW2027"));

        server.stop();
        // Clears earlier toasts so that only the refresh after the stop can satisfy the check.
        ShadowToast.reset();
        app.chooseMenuItem(app.application().getString(R.string.menu_refresh));
        assertEquals(app.application().getString(R.string.no_connectivity), app.awaitToast());
    }

    private static RunningApp openTheFeed() {
        RunningApp app = new RunningApp().launch();
        app.click("Show info");
        app.click("News feed");
        return app;
    }

    private static ImageView profileImage(RunningApp app) {
        return (ImageView) app.current().findViewById(R.id.twitterProfileImage);
    }
}
