package com.syrivel.infrastructure.android.view.favoritetoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.syrivel.android.R;
import com.syrivel.android.gui.NoteActivity;
import com.syrivel.android.login.authentication.AuthenticationActivity;
import com.syrivel.infrastructure.android.dataprovider.FavoriteVisitableBoothDataProvider;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoriteToolbarTest {

    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void aVisitorSignsInFromTheToolbarThenShortlistsVisitsAndAnnotatesTheExhibitor() {
        RunningApp app = new RunningApp().launch();
        app.click("Exhibitors");
        app.click("Blue Harbor Foods");
        Activity detail = app.current();
        // Signed out, nothing is shortlisted yet, so the visited button starts hidden.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.set_as_visited_button).getVisibility());

        // signed out, the shortlist button asks for the login page first, then shortlists
        click(app, R.id.add_to_favorite_button);
        // Signed out, the shortlist press opens the authentication screen instead of shortlisting.
        assertEquals(AuthenticationActivity.class, app.current().getClass());
        app.postLoginForm("CN1001", "75001");
        app.settle(2_000);

        // After signing in, the app comes back to the same detail activity instance, not a new
        // one, and completes the shortlist the first press asked for.
        assertSame(detail, app.current());
        assertTrue(shortlisted(app, 2));
        assertEquals("Blue Harbor Foods added to your shortlist", app.lastToast());
        // Shortlisting is what makes the visited button visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.set_as_visited_button).getVisibility());

        click(app, R.id.set_as_visited_button);
        assertTrue(new FavoriteVisitableBoothDataProvider(app.application()).isVisited(2));
        assertEquals("Exhibitor marked as visited", app.lastToast());
        // The visited toast carries an image view whose drawable is a bitmap.
        assertNotNull(toastImage());

        // A second press on the shortlist button removes exhibitor 2 again, which hides the
        // visited button once more.
        click(app, R.id.add_to_favorite_button);
        assertFalse(shortlisted(app, 2));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.set_as_visited_button).getVisibility());

        click(app, R.id.note_button);
        assertEquals(NoteActivity.class, app.current().getClass());
        // The note screen gets the exhibitor id as a string extra.
        assertEquals("2", app.current().getIntent().getStringExtra("ID"));
    }

    @Test
    public void onlyExhibitorsCanBeMarkedVisited() {
        RunningApp app = new RunningApp().launch();
        app.click("Sessions");
        app.click("Robotics in Logistics");
        click(app, R.id.add_to_favorite_button);
        app.postLoginForm("CN1001", "75001");
        app.settle(2_000);

        assertTrue(shortlisted(app, "session", 2));
        // A session can be shortlisted under the session type, yet the visited button stays hidden
        // for it.
        assertEquals(View.INVISIBLE, app.current().findViewById(R.id.set_as_visited_button).getVisibility());
    }

    private static boolean shortlisted(RunningApp app, int exhibitorId) {
        return shortlisted(app, "exhibitor", exhibitorId);
    }

    /**
     * Looks up the stored user data for the item of this type and id with the shortlist value;
     * exhibitors and sessions share this lookup and differ only in the type passed.
     */
    private static boolean shortlisted(RunningApp app, String type, int id) {
        return UserDataProvider.containUserData(app.application(), id, type, "flag_ex", "shortlist");
    }

    /**
     * Clearing toasts first keeps a press that shows no toast from being confused with an earlier
     * one. The two-second settle lets the press's work and any screen change finish.
     */
    private static void click(RunningApp app, int buttonId) {
        ShadowToast.reset();
        app.current().findViewById(buttonId).performClick();
        app.settle(2_000);
    }

    /**
     * Returns the bitmap behind the latest toast's image view, or null when that drawable is not a
     * bitmap.
     */
    private static Object toastImage() {
        ImageView image = (ImageView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastImage);
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }
}
