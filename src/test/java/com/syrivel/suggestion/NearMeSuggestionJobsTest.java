/*
 * Exercises the near-me page end to end. Each test opens it through the openpage/suggestions smart
 * action and picks a location with UserActions.pickLocation. It then checks the counted rows, the
 * side menu counter built from a parsed menu XML, the list screens with their distance-ring and
 * star drawables, shortlisting through the star, and the GO_TO broadcast that a list row sends.
 * The private helpers read drawables by resource id through Robolectric shadows, find a view by
 * its content description, and pick the latest GO_TO broadcast.
 */
package com.syrivel.suggestion;

import static com.syrivel.testing.UserActions.find;
import static com.syrivel.testing.UserActions.pickLocation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.syrivel.android.uicomponents.menu.parsing.XMLMenuNodeUtil;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/** The near-me page, its suggested lists and the side menu's near-me counter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NearMeSuggestionJobsTest {

    /** Opens the near-me page as its menu item does and gives the location the app asks for. */
    static RunningApp nearMe(String location) throws Exception {
        RunningApp app = new RunningApp().launch();
        app.broadcast(NavigationIntentFactory.newSmartActionIntent("openpage/suggestions", app.application()));
        pickLocation(app, location);
        return app;
    }

    @Test
    public void theNearMePageCountsWhatIsNearTheChosenLocationAndOpensItsLists() throws Exception {
        // Blue Harbor Foods (A12): within the show's range 150 stand A10, A12 and A14
        RunningApp app = nearMe("Blue Harbor Foods");
        assertEquals("Near me", app.current().getTitle().toString());
        assertTrue(app.visibleTexts().toString(),
                app.visibleTexts().containsAll(Arrays.asList("Exhibitors (3)", "Products (4)", "Sessions (0)")));
        // the side menu's near-me counter (strategy "suggestion") shows the same total
        assertEquals(7, XMLMenuNodeUtil.count(menuItem("<item title='Near me'><counter strategy='suggestion'/></item>"), app.application()));

        // nothing near: no list to open
        app.click("Sessions (0)");
        assertEquals("Near me", app.current().getTitle().toString());

        app.click("Exhibitors (3)");
        assertEquals("Exhibitors near me", app.current().getTitle().toString());
        // Each exhibitor row shows three texts (name, stand and hall), so the first nine texts
        // cover the three exhibitors.
        assertEquals(Arrays.asList("Acme Robotics", "A10", "Hall 1", "Blue Harbor Foods", "A12", "Hall 1", "Cobalt Software", "A14", "Hall 1"),
                app.visibleTexts().subList(0, 9));
        ListView list = find(app.current().getWindow().getDecorView(), ListView.class);
        // the distance rings: Blue Harbor Foods is where the user stands, the others at the range's edge (Acme Robotics featured)
        assertEquals(R.drawable.suggestion_nearme4_white, drawable(list.getChildAt(0), R.id.suggestion_target));
        assertEquals(R.drawable.suggestion_nearme1_gray, drawable(list.getChildAt(1), R.id.suggestion_target));
        assertEquals(R.drawable.star_white_m, drawable(list.getChildAt(0), R.id.featured_icon));

        // the star shortlists Blue Harbor Foods for the signed-in user
        com.syrivel.atouch.domain.login.LoginDataProvider user = new com.syrivel.atouch.infrastructure.android.preference.DataProviderFactory()
                .newLoginDataProvider(app.application());
        user.storeUserId("U1001");
        user.markAsLogged();
        View star = list.getChildAt(1).findViewById(R.id.featured_icon);
        assertEquals(R.drawable.star_off_m, drawable(list.getChildAt(1), R.id.featured_icon));
        star.performClick();
        // The click's work gets up to 3 s of settling before the drawable and the user_data row
        // are checked.
        app.settle(3_000);
        assertEquals(R.drawable.star_m, drawable(list.getChildAt(1), R.id.featured_icon));
        // The exhibitor at row 1 has target_id 2, so exactly one shortlist row must exist for it
        // in the show data.
        assertEquals(1, com.syrivel.infrastructure.android.db.SQLiteQueryFactory.buildShowDataQuery(app.application(),
                "SELECT COUNT(*) FROM user_data WHERE target_type = 'exhibitor' AND target_id = 2 AND group_type = 'shortlist'").execForLong());

        // back on the near-me page, its location kept: the products of those exhibitors; a row opens the product's page
        app.current().onBackPressed();
        app.settle(5_000);
        app.click("Products (4)");
        // Each product row shows the product and then its exhibitor, so eight texts cover the four
        // products.
        assertEquals(Arrays.asList("FreshSeal Line", "Blue Harbor Foods", "Gripper Kit", "Acme Robotics", "PickerArm 3000", "Acme Robotics",
                "StockPilot", "Cobalt Software"), app.visibleTexts().subList(0, 8));
        list = find(app.current().getWindow().getDecorView(), ListView.class);
        // The third row is clicked through its datalist_item_frame, and the test expects a GO_TO
        // broadcast that names productdetail with the product id 1.
        list.getChildAt(2).findViewById(R.id.datalist_item_frame).performClick();
        app.settle(5_000);
        Intent goTo = lastGoTo(app);
        assertEquals("productdetail", goTo.getStringExtra(NavigationIntentFactory.PAGE_KEY));
        assertEquals("1", goTo.getStringExtra("targetParameterValue"));
    }

    @Test
    public void anotherLocationFromTheRefreshButtonListsTheSessionsHeldNearIt() throws Exception {
        RunningApp app = nearMe("Blue Harbor Foods");
        // described() finds the refresh button by its content description, which is the
        // menu_refresh_location string. If no view matches, it returns null and the test ends with
        // a NullPointerException.
        described(app.current().getWindow().getDecorView(), app.application().getString(R.string.menu_refresh_location)).performClick();
        app.settle(5_000);
        pickLocation(app, "Room 1");
        assertTrue(app.visibleTexts().toString(),
                app.visibleTexts().containsAll(Arrays.asList("Exhibitors (0)", "Products (0)", "Sessions (4)")));

        app.click("Sessions (4)");
        assertEquals("Sessions near me", app.current().getTitle().toString());
        // texts() keeps only the session titles and the room name, in screen order, so each row
        // contributes its title followed by Room 1.
        assertEquals(Arrays.asList("Opening Keynote", "Room 1", "Robotics in Logistics", "Room 1", "Medical Devices Panel", "Room 1",
                "Closing Session", "Room 1"), texts(app, "Opening Keynote", "Robotics in Logistics", "Medical Devices Panel", "Closing Session", "Room 1"));
        ListView list = find(app.current().getWindow().getDecorView(), ListView.class);
        // the shortlisted keynote shows its star; a row opens the session's page
        assertEquals(R.drawable.star_white_m, drawable(list.getChildAt(0), R.id.featured_icon));
        list.getChildAt(1).findViewById(R.id.datalist_item_frame).performClick();
        app.settle(5_000);
        Intent goTo = lastGoTo(app);
        assertEquals("sessiondetail", goTo.getStringExtra(NavigationIntentFactory.PAGE_KEY));
        assertEquals("2", goTo.getStringExtra("targetParameterValue"));
    }

    /** The texts of the screen that are among these, in screen order. */
    private static List<String> texts(RunningApp app, String... among) {
        // The list is copied before retainAll, so only the copy is filtered. retainAll keeps
        // duplicates, which is why Room 1 appears once per row.
        List<String> texts = new java.util.ArrayList<>(app.visibleTexts());
        texts.retainAll(Arrays.asList(among));
        return texts;
    }

    private static Intent lastGoTo(RunningApp app) {
        List<Intent> sent = shadowOf(app.application()).getBroadcastIntents();
        // Walks the recorded broadcasts from newest to oldest, so the GO_TO from the last click is
        // found even when earlier ones were sent. If there is none, the test fails with the whole
        // list in the message.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (NavigationIntentFactory.GO_TO.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        throw new AssertionError("no GO_TO in " + sent);
    }

    static com.syrivel.android.common.xml.XMLNode menuItem(String xml) throws Exception {
        // Parses the string with the JDK's DOM parser and wraps its root element, together with a
        // fresh XPath, in XMLNode, which is the form XMLMenuNodeUtil.count takes. The rules test
        // reuses this helper.
        return new com.syrivel.android.common.xml.XMLNode(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement(), javax.xml.xpath.XPathFactory.newInstance().newXPath());
    }

    private static int drawable(View row, int id) {
        // Returns the resource id the image's drawable was created from, read through its shadow.
        // The view must be an ImageView that holds a drawable.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View described(View view, String description) {
        // Searches depth-first, checking the view itself before each child in order, and returns
        // the first match or null. String.valueOf turns a missing description into "null".
        if (description.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = described(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
