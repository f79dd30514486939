/*
 * A Robolectric test that opens help from the welcome page menu and checks that the tutorial
 * activity shows its first page and moves on with next. It then closes back to the page activity
 * and checks the open and close statistics. Finally it sends a smart action for a help page that
 * has no tutorial and checks that the page stays in front with the technical error toast.
 */
package com.syrivel.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.activity.PageActivity;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest {

    @Test
    public void helpOnTheWelcomePageShowsItsTutorialPageByPageAndAMissingTutorialOpensNothing() {
        RunningApp app = new RunningApp().launch();
        // the welcome page, reached after its full page ad
        app.broadcast(new Intent(NavigationIntentFactory.GO_TO).setPackage(app.application().getPackageName())
                .putExtra(NavigationIntentFactory.PAGE_KEY, "welcome").putExtra("fromAd", true));

        // The menu title comes from the app's resources, so a renamed string does not break the
        // lookup.
        app.chooseMenuItem(app.application().getString(R.string.menu_help));

        assertEquals(TutorialActivity.class, app.current().getClass());
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Welcome to the show"));
        // The text searched for has the action and the page key separated by two spaces.
        assertTrue(app.statistics().contains("openHelp  welcome"));
        app.click(app.application().getString(R.string.tutorial_next));
        assertTrue(app.visibleTexts().contains("Find your way"));
        // Next replaces the first page rather than adding to it, so the welcome title must be
        // gone.
        assertFalse(app.visibleTexts().contains("Welcome to the show"));
        app.click(app.application().getString(R.string.close));
        assertEquals(PageActivity.class, app.current().getClass());
        assertTrue(app.statistics().toString(), app.statistics().contains("closeHelp  welcome 1"));

        // The page "nohelp" has no tutorial, so no TutorialActivity may open.
        app.broadcast(NavigationIntentFactory.newSmartActionIntent("openHelp/nohelp", app.application()));

        assertEquals(PageActivity.class, app.current().getClass());
        assertEquals(app.application().getString(R.string.message_technical_eror), app.lastToast());
    }
}
