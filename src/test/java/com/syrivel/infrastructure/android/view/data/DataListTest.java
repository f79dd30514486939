/*
 * Checks the data list pages, one broadcast and one click at a time. Exhibitor, session, speaker,
 * product, article and note lists show rows that open their detail page. The options menu sorts a
 * list, and the section index finds a section's rows. A list without its own adapter factory
 * passes the row as a bound SQL parameter. Other tests check that reshowing a list closes its old
 * cursor, that recycled rows keep no stale values, and that opening an article clears its unread
 * flag. list, rows and adapter are shared helpers that read the page's DataListView or build an
 * adapter the way a page does.
 */
package com.syrivel.infrastructure.android.view.data;

import static com.syrivel.testing.UserActions.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.gui.NoteActivity;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactory;
import com.syrivel.atouch.infrastructure.view.datalist.ListAdapterFactoryRegister;
import com.syrivel.infrastructure.android.activity.PageActivity;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataListTest {

    /**
     * A server rule JUnit starts and stops around each test.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void theExhibitorSessionAndSpeakerListsShowTheirRowsAndARowOpensItsDetailPage() {
        RunningApp app = new RunningApp().launch();

        // Each call names the list, a row, the detail page it should open, the id passed as
        // parameter and HTML the detail must contain.
        opensItsDetail(app, "Exhibitors", "Cobalt Software", "exhibitordetail", "3", "<h2 id=\"name\">Cobalt Software</h2>");
        opensItsDetail(app, "Sessions", "Robotics in Logistics", "sessiondetail", "2", "<h2 id=\"name\">Robotics in Logistics</h2>");
        opensItsDetail(app, "Speakers", "Nguyen, Chloe", "speakerdetail", "3", "Packaging Engineer, Blue Harbor Foods");
    }

    @Test
    public void theProductArticleAndNoteListsShowTheirRowsAndARowOpensItsDetail() {
        RunningApp app = new RunningApp().launch();

        opensItsDetail(app, "Products", "Gripper Kit", "productdetail", "2", "<h2 id=\"name\">Gripper Kit</h2>");
        opensItsDetail(app, "Articles", "Getting to the venue", "articledetail", "2", "<h2 id=\"title\">Getting to the venue</h2>");

        app.broadcast(NavigationIntentFactory.buildGoToHomePageIntent(app.application()));
        app.click("Notes");
        // These are all the screen's visible texts: the one note row's texts, then the title and
        // count.
        assertEquals(Arrays.asList("Acme Robotics", "Thursday, December 3, 8:30 AM", "Ask about the gripper price.", "Notes", "1"),
                app.visibleTexts());
        app.click("Ask about the gripper price.");
        assertEquals(NoteActivity.class, app.current().getClass());
        // The note's id and type reach NoteActivity as extras.
        assertEquals("1", app.current().getIntent().getStringExtra("ID"));
        assertEquals("exhibitor", app.current().getIntent().getStringExtra("NOTE_TYPE"));
    }

    private void opensItsDetail(RunningApp app, String list, String row, String detailPage, String id, String detailHtml) {
        // Returns home first, so the list entry can be clicked from any page.
        app.broadcast(NavigationIntentFactory.buildGoToHomePageIntent(app.application()));
        app.click(list);
        assertEquals(list, app.current().getTitle());
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains(row));

        app.click(row);

        Activity detail = app.current();
        assertEquals(PageActivity.class, detail.getClass());
        assertEquals(detailPage, detail.getIntent().getStringExtra(NavigationIntentFactory.PAGE_KEY));
        assertEquals(id, detail.getIntent().getStringExtra("targetParameterValue"));
        WebView template = (WebView) detail.findViewById(R.id.templateView);
        // Reads the HTML last loaded into the template WebView.
        String html = shadowOf(template).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(detailHtml));
        // Speaker and article details have no favourites button; the other detail pages do.
        boolean favourites = !detailPage.equals("speakerdetail") && !detailPage.equals("articledetail");
        assertEquals(favourites, detail.findViewById(R.id.add_to_favorite_button) != null);
    }

    @Test
    public void theOptionsMenuSortsTheListAndTheFastIndexLeadsToTheRowsOfASection() {
        RunningApp app = new RunningApp().launch();
        app.click("Sessions");
        assertEquals(Arrays.asList("Opening Keynote", "Robotics in Logistics", "Hands-on Workshop: Sensors",
                "Sustainable Packaging", "Medical Devices Panel", "Closing Session"), rows(app, R.id.db_name));
        SectionIndexer days = (SectionIndexer) list(app).getAdapter();
        // Sessions are grouped by day: two sections, the second starting at row 3.
        assertEquals(2, days.getSections().length);
        assertEquals(3, days.getPositionForSection(1));

        // Sorting by name puts the rows in alphabetical order.
        app.chooseMenuItem("By name");

        assertEquals(Arrays.asList("Closing Session", "Hands-on Workshop: Sensors", "Medical Devices Panel",
                "Opening Keynote", "Robotics in Logistics", "Sustainable Packaging"), rows(app, R.id.db_name));

        app.broadcast(NavigationIntentFactory.buildGoToHomePageIntent(app.application()));
        app.click("Exhibitors");
        SectionIndexer letters = (SectionIndexer) list(app).getAdapter();
        assertEquals("[A, B, C, D, E, F, G, H]", Arrays.toString(letters.getSections()));
        // The H section's first row is the exhibitor starting with H.
        assertEquals("Helios Optics", rows(app, R.id.db_name).get(letters.getPositionForSection(7)));
    }

    @Test
    public void aListWithoutAdapterFactoryShowsTitleRowsAndOpensItsTargetWithTheRowAsSqlParameter() {
        RunningApp app = new RunningApp().launch();
        app.click("Exhibitors");
        app.click("Browse by category");
        // Categories use the default adapter, which fills db_title.
        assertEquals(Arrays.asList("Automation", "Food and Packaging", "Health"), rows(app, R.id.db_title));

        app.click("Health");

        assertEquals("categoryexhibitors", app.current().getIntent().getStringExtra(NavigationIntentFactory.PAGE_KEY));
        // The target page receives the category data type, and the tapped row as its parameter,
        // and lists only that category's exhibitors.
        assertEquals("category", app.current().getIntent().getStringExtra(DataListView.DATA_TYPE_KEY));
        assertEquals(Arrays.asList("Delta Medical", "Helios Optics"), rows(app, R.id.db_name));

        // a parameter value stays one SQL string: a quote in it matches nothing rather than all rows
        app.broadcast(NavigationIntentFactory.buildStickyGoToPageIntent(app.application(), "categoryexhibitors",
                "category", "3' OR '1'='1"));
        // No category matches the whole quoted text, so no rows.
        assertEquals(new ArrayList<String>(), rows(app, R.id.db_name));
    }

    @Test
    public void aListShownAgainClosesTheCursorOfItsFormerRows() {
        RunningApp app = new RunningApp().launch();
        app.click("Exhibitors");
        app.click("Browse by category");
        // Kept so the test can check it after the page is rebuilt.
        Cursor shown = ((CursorAdapter) list(app).getAdapter()).getCursor();

        // Coming back queries again; the former cursor must be closed, not left open beside the
        // new one.
        app.leaveAndComeBack();

        assertTrue(shown.isClosed());
        assertEquals(Arrays.asList("Automation", "Food and Packaging", "Health"), rows(app, R.id.db_title));
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnBoothImageAndNoteText() {
        RunningApp app = new RunningApp().launch();
        ViewGroup parent = new FrameLayout(app.current());

        ListAdapter exhibitors = adapter(app, "exhibitor",
                "SELECT 1 AS _id, 1 AS id, 'With booth' AS name, 'A10' AS booth UNION ALL SELECT 2, 2, 'Without booth', NULL");
        View row = exhibitors.getView(0, null, parent);
        // Row 0's view is reused for row 1, so the adapter must clear the booth text and hide the
        // locate image itself.
        row = exhibitors.getView(1, row, parent);
        assertEquals("", ((TextView) row.findViewById(R.id.db_booth)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.booth_locate_image).getVisibility());

        ListAdapter products = adapter(app, "product", "SELECT 1 AS _id, 1 AS id, 'Without image' AS name, NULL AS path,"
                + " NULL AS file_resource_full_path UNION ALL SELECT 2, 2, 'With image', 'picker_arm.png', 'b/7/c/8/'");
        row = products.getView(0, null, parent);
        assertEquals(View.GONE, row.findViewById(R.id.db_path).getVisibility());
        row = products.getView(1, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.db_path).getVisibility());

        ListAdapter notes = adapter(app, "note", "SELECT 1 AS _id, 1 AS id, 'Empty' AS subject, NULL AS content"
                + " UNION ALL SELECT 2, 2, 'Written', 'Call back'");
        row = notes.getView(0, null, parent);
        assertEquals(View.GONE, row.findViewById(R.id.textViewContent).getVisibility());
        row = notes.getView(1, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.textViewContent).getVisibility());
        assertEquals("Call back", ((TextView) row.findViewById(R.id.textViewContent)).getText().toString());
    }

    @Test
    public void anArticleOnceOpenedIsNoLongerFlaggedUnread() {
        RunningApp app = new RunningApp().launch();
        // The listener ignores the outcome; the test only needs the login form to open, then
        // settles and posts the credentials.
        LoginService.createProvider(app.current()).login(new LoginListener() {
            public void onSuccess() { }
            public void onError() { }
        });
        app.settle(2_000);
        app.postLoginForm("CN1001", "75001");
        app.click("Articles");
        // newest first; the sample user has read the first article of the show only
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE), unreadFlags(app));

        app.click("Getting to the venue");
        app.broadcast(NavigationIntentFactory.buildGoToHomePageIntent(app.application()));
        app.click("Articles");

        // After one article is opened, its flag turns INVISIBLE as well.
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE), unreadFlags(app));
    }

    private static List<Integer> unreadFlags(RunningApp app) {
        ListView list = list(app);
        List<Integer> flags = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row fresh and reads its unread flag.
            flags.add(list.getAdapter().getView(i, null, list).findViewById(R.id.db_read).getVisibility());
        }
        return flags;
    }

    /** The list adapter that the data list of a page of this data type gets. */
    private static ListAdapter adapter(RunningApp app, String dataType, String sql) {
        ListAdapterFactoryRegister register = new ListAdapterFactoryRegister();
        // Every ListAdapterFactory plugin registers itself, so the data type resolves the same way
        // a page resolves it.
        PluginFactory.implementationsOf(ListAdapterFactory.class).each().register(register);
        return register.resolveDataListAdapter(dataType, "").newListAdapter(app.current(), sql);
    }

    private static ListView list(RunningApp app) {
        // The first DataListView under the current activity's decor view.
        return find(app.current().getWindow().getDecorView(), DataListView.class);
    }

    /** The texts of this view in each row of the page's data list, in list order. */
    private static List<String> rows(RunningApp app, int textId) {
        ListView list = list(app);
        // Fails at once if the page has no data list; a null adapter yields an empty list instead.
        assertNotNull(list);
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
