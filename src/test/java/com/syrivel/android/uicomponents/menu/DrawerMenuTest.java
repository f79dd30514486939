/*
 * Checks the side drawer menu built from XML menu nodes: its visible items, icons and counter
 * badges, its presence on the agenda, and its rebuild after a user-data sync. It also checks the
 * two parsing helpers behind the menu, XMLMenuNodeUtil.isVisible and CounterStrategyResolver. The
 * UI tests open the drawer by tapping the action bar and read rows from the left_drawer ListView.
 * Those rows are either built fresh from its adapter or taken from its on-screen children. The
 * parsing tests wrap literal XML in an XMLNode and evaluate it against the launched page, whose
 * intent extras feed the visibility SQL.
 */
package com.syrivel.android.uicomponents.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.common.xml.XMLNode;
import com.syrivel.android.notification.LoggedCounterDecorator;
import com.syrivel.android.uicomponents.menu.parsing.CounterStrategyResolver;
import com.syrivel.android.uicomponents.menu.parsing.XMLMenuNodeUtil;
import com.syrivel.atouch.domain.login.LoginDataProvider;
import com.syrivel.atouch.domain.notification.NotificationCounter;
import com.syrivel.atouch.infrastructure.android.preference.DataProviderFactory;
import com.syrivel.atouch.infrastructure.android.service.UserDataService;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.intent.SynchronizerIntentFactory;
import com.syrivel.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerMenuTest {

    /**
     * Tapping the action bar must open the drawer on the left and list every item its visibility
     * allows, with icons and counter badges, plus the total in notification_count_view. Clicking a
     * row must then open its page.
     */
    @Test
    public void theActionBarOpensTheSideMenuWithTheVisibleItemsTheirIconsAndCounts() {
        RunningApp app = new RunningApp().launch().tap("action_bar_view");

        DrawerLayout drawer = (DrawerLayout) app.current().findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // "Sponsors" is hidden by its visibility SQL (the show sold no sponsor slot)
        assertEquals(Arrays.asList("Home", "Welcome", "News", "Notes", "Near me", "Exhibitors", "Sessions", "Map",
                "Agenda", "Search", "Settings"), menuTitles(app.current()));
        // the sample user's note counts by the item's SQL; unread news count only for a logged-in user
        assertEquals("1", badgeOf(app.current(), "Notes"));
        // News has no visible badge because no user is logged in; badgeOf reads a hidden counter
        // as an empty string.
        assertEquals("", badgeOf(app.current(), "News"));
        // The total shown outside the list reads 1 here, alongside the single Notes badge.
        assertEquals("1", ((TextView) app.current().findViewById(R.id.notification_count_view)).getText().toString());
        ImageView icon = (ImageView) row(app.current(), "Welcome").findViewById(R.id.iconView);
        // The cast fails the test unless the icon is a BitmapDrawable, and the bitmap must exist,
        // so the icon really loaded rather than staying empty.
        assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());

        // The row comes from the list's attached children, so the click goes through a laid-out
        // row; the longer settle covers the ad screen's launch.
        row(app.current(), "Welcome").performClick();
        app.settle(10_000);
        // the welcome page opens behind its full page ad
        assertEquals("FullPageAdActivity", app.current().getClass().getSimpleName());
    }

    /**
     * After reaching the agenda by broadcast and tapping the action bar, the same drawer must be
     * open there, with the Notes badge counted on that screen too.
     */
    @Test
    public void theAgendaHasTheSideMenuToo() {
        RunningApp app = new RunningApp().launch();
        app.broadcast(new Intent(NavigationIntentFactory.GO_TO).setPackage(app.application().getPackageName())
                .putExtra(NavigationIntentFactory.PAGE_KEY, "agenda")).tap("action_bar_view");

        assertEquals("AgendaActivity", app.current().getClass().getSimpleName());
        assertTrue(((DrawerLayout) app.current().findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
        assertEquals("1", badgeOf(app.current(), "Notes"));
    }

    /**
     * The count view is captured before the sync and checked after it, so the test shows the
     * existing view being hidden without a new screen being opened.
     */
    @Test
    public void theSideMenuIsRebuiltWhenAUserDataSyncFinishes() {
        RunningApp app = new RunningApp().launch();
        View total = app.current().findViewById(R.id.notification_count_view);
        assertEquals(View.VISIBLE, total.getVisibility());

        // the sync clears the user data (the sample note): its end is broadcast by the service
        Intent clearData = SynchronizerIntentFactory.buildDeleteSync(app.application());
        // onHandleIntent runs directly on the test thread, so the delete sync completes before the
        // next line; settle then delivers the end-of-sync broadcast to the running page.
        Robolectric.buildService(UserDataService.class, clearData).create().get().onHandleIntent(clearData);
        app.settle(5_000);

        // With the sample note gone, the total hides and the Notes row loses its badge.
        assertEquals(View.GONE, total.getVisibility());
        assertEquals("", badgeOf(app.current(), "Notes"));
    }

    /**
     * An item with no visible element is always listed. One with visibility SQL is listed when its
     * query returns non-zero. The query's :id follows the page intent's targetParameterValue
     * extra, so exhibitor 1 gives a count and exhibitor 2 gives zero.
     */
    @Test
    public void anItemIsListedUnlessItsVisibilitySqlForThePageParameterGivesZero() throws Exception {
        Activity page = new RunningApp().launch().current();
        String featuredExhibitor = "<item title='Featured'><visible><sql>SELECT COUNT(*) FROM exhibitor"
                + " WHERE id = :id AND featured = 1</sql></visible></item>";

        assertTrue(XMLMenuNodeUtil.isVisible(node("<item title='Always'/>"), page));
        // The extra goes on the launched page's own intent, and isVisible reads it on each call,
        // so changing it between calls changes the result.
        page.getIntent().putExtra("targetParameterValue", "1");
        assertTrue(XMLMenuNodeUtil.isVisible(node(featuredExhibitor), page));
        page.getIntent().putExtra("targetParameterValue", "2");
        assertFalse(XMLMenuNodeUtil.isVisible(node(featuredExhibitor), page));
    }

    @Test
    public void theCounterStrategyNamedByTheItemCountsItsBadge() throws Exception {
        Activity page = new RunningApp().launch().current();

        // Both a missing counter element and an unknown strategy name resolve to the shared NULL
        // counter, checked by identity rather than equality.
        assertSame(NotificationCounter.NULL, CounterStrategyResolver.resolveCountingStrategy(node("<item/>")));
        assertSame(NotificationCounter.NULL,
                CounterStrategyResolver.resolveCountingStrategy(node("<item><counter strategy='unknown'/></item>")));
        // A counter with an sql child and no strategy counts by running that query; the sample
        // data has two featured exhibitors.
        NotificationCounter sql = CounterStrategyResolver.resolveCountingStrategy(
                node("<item><counter><sql>SELECT COUNT(*) FROM exhibitor WHERE featured = 1</sql></counter></item>"));
        assertEquals(2, sql.count(page));
        NotificationCounter inbox = CounterStrategyResolver.resolveCountingStrategy(node("<item><counter strategy='inbox'/></item>"));
        // The inbox strategy comes wrapped in LoggedCounterDecorator, which gives 0 until the user
        // is marked as logged in.
        assertTrue(inbox instanceof LoggedCounterDecorator);
        assertEquals(0, inbox.count(page));
        // The same counter instance is counted again after markAsLogged, so the decorator reads
        // the login state on each count rather than once.
        LoginDataProvider login = new DataProviderFactory().newLoginDataProvider(page);
        login.markAsLogged();
        // four articles, one read
        assertEquals(3, inbox.count(page));
        NotificationCounter nearMe = CounterStrategyResolver.resolveCountingStrategy(
                node("<item><counter strategy='suggestion'/></item>"));
        // The suggestion strategy is checked by simple class name only.
        assertEquals("NearMeSuggestionCounter", nearMe.getClass().getSimpleName());
    }

    /**
     * Parses the string into a DOM and wraps its root element with a fresh XPath, the form the
     * menu parsers take.
     */
    private static XMLNode node(String xml) throws Exception {
        return new XMLNode(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement(), XPathFactory.newInstance().newXPath());
    }

    /**
     * Builds every adapter row with no recycled view, so the titles cover all items, including
     * rows not currently laid out.
     */
    private static List<String> menuTitles(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.left_drawer);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.titleView)).getText().toString());
        }
        return titles;
    }

    /** The row of the drawer's list that shows this title (among the rows on the screen). */
    private static View row(Activity activity, String title) {
        ListView list = (ListView) activity.findViewById(R.id.left_drawer);
        // Only attached children are searched, so a title scrolled off screen is not found and the
        // helper throws AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.titleView)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String badgeOf(Activity activity, String title) {
        TextView badge = (TextView) row(activity, title).findViewById(R.id.counter);
        // A hidden badge reads as empty, whatever text it still holds.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }
}
