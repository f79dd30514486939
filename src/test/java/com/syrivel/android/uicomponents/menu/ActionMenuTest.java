/*
 * Drives the welcome page's action bar under Robolectric. Each test reaches the welcome page
 * through a navigation broadcast and builds the options menu the way the window would. It then
 * selects items or works the search field. Share and tutorial are checked by the intents they
 * leave behind, the overflow spinner by its drop-down rows, and search by the suggestion provider
 * it feeds. RunningApp supplies the current activity, the intents sent out and the settling of
 * queued work, so every step that posts work is followed by a settle before its assertions.
 */
package com.syrivel.android.uicomponents.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.view.Menu;
import android.view.Window;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.activity.SearchActivity;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.setting.SettingsActivity;
import com.syrivel.testing.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActionMenuTest {

    /**
     * One menu instance serves three actions. Share must end in a chooser that wraps a mail
     * intent. Tutorial must broadcast a help link for the welcome page. The overflow spinner must
     * list Agenda then Settings, and clicking the second row must open SettingsActivity.
     */
    @Test
    public void aPagesActionBarSharesItByMailOpensItsTutorialAndListsItsOverflowMenu() {
        RunningApp app = welcomePage();
        Activity page = app.current();
        Menu menu = optionsMenu(page);

        // The chooser is handed to other apps only after the queued work runs, hence the settle;
        // the last recorded intent is the one this selection produced.
        page.onOptionsItemSelected(menu.findItem(R.id.menu_share));
        app.settle(5_000);
        Intent chooser = app.handedToOtherApps().get(app.handedToOtherApps().size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share the show", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real mail intent as EXTRA_INTENT, so subject and body are read
        // from that inner intent, not from the chooser.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sample Trade Show 2027", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Join me at the Sample Trade Show 2027"));

        // No settle is needed: the shadow application records sent broadcasts as they happen, and
        // the newest one is the tutorial's.
        page.onOptionsItemSelected(menu.findItem(R.id.menu_tutorial));
        List<Intent> sent = shadowOf(app.application()).getBroadcastIntents();
        assertEquals("asd2015://openHelp/welcome", sent.get(sent.size() - 1).getDataString());

        // The overflow is a Spinner set as the item's action view, so its entries come from the
        // spinner's adapter rather than from menu items.
        Spinner overflow = (Spinner) menu.findItem(R.id.item_overflow).getActionView();
        SpinnerAdapter entries = overflow.getAdapter();
        List<String> titles = new ArrayList<>();
        // No view is passed for recycling, so each drop-down row is inflated afresh and its
        // titleView read.
        for (int i = 0; i < entries.getCount(); i++) {
            titles.add(((TextView) entries.getDropDownView(i, null, overflow).findViewById(R.id.titleView)).getText().toString());
        }
        assertEquals(Arrays.asList("Agenda", "Settings"), titles);
        // A freshly built row for index 1 (Settings) is clicked outside any popup, so the test
        // depends on the row view itself carrying the click handling.
        entries.getDropDownView(1, null, overflow).performClick();
        app.settle(5_000);
        assertEquals(SettingsActivity.class, app.current().getClass());
    }

    /**
     * A submitted query must reach the search screen, which stores it so the suggestion provider
     * returns it for a matching prefix.
     */
    @Test
    public void aQueryTypedInTheSearchFieldGoesToTheSearchScreenAndIsOfferedAgainAsASuggestion() throws Exception {
        RunningApp app = welcomePage();
        Activity page = app.current();
        SearchView search = (SearchView) optionsMenu(page).findItem(R.id.action_search).getActionView();
        // what the system's search manager gives the field for the screen (Robolectric's gives none)
        ActivityInfo searchScreen = page.getPackageManager().getActivityInfo(
                new ComponentName(page, SearchActivity.class), PackageManager.GET_META_DATA);
        // SearchableInfo.getActivityMetaData is a hidden static method, so it is called by
        // reflection with the page and the search screen's meta-data to build the info the field
        // needs.
        search.setSearchableInfo(ReflectionHelpers.<SearchableInfo>callStaticMethod(SearchableInfo.class,
                "getActivityMetaData", ClassParameter.from(Context.class, page),
                ClassParameter.from(ActivityInfo.class, searchScreen), ClassParameter.from(int.class, 0)));

        // Passing true submits the query as well as setting the text; settle lets the search
        // screen run and save it.
        search.setQuery("robot", true);
        app.settle(5_000);

        // The provider is queried directly at its search_suggest_query path with the prefix as the
        // only selection argument, so "rob" must return "robot" in the first row's
        // suggest_intent_query.
        Cursor suggestions = page.getContentResolver().query(
                Uri.parse("content://" + page.getString(R.string.show_search_authorities) + "/search_suggest_query"),
                null, " ?", new String[] {"rob"}, null);
        assertTrue(suggestions.moveToFirst());
        assertEquals("robot", suggestions.getString(suggestions.getColumnIndex("suggest_intent_query")));
    }

    /** The welcome page, reached after its full page ad. */
    private static RunningApp welcomePage() {
        // The GO_TO broadcast is limited to the app's own package and carries the page key plus
        // fromAd; broadcast returns the same RunningApp, so callers get the app after the
        // navigation.
        RunningApp app = new RunningApp().launch();
        return app.broadcast(new Intent(NavigationIntentFactory.GO_TO).setPackage(app.application().getPackageName())
                .putExtra(NavigationIntentFactory.PAGE_KEY, "welcome").putExtra("fromAd", true));
    }

    /** The options menu of the screen, made as the window makes it for the action bar. */
    @SuppressWarnings("unchecked")
    private static Menu optionsMenu(Activity activity) {
        // MenuBuilder is an internal platform class with no public constructor, so it is loaded by
        // name and built through reflection with the activity as its context.
        try {
            Menu menu = ReflectionHelpers.callConstructor(
                    (Class<Menu>) Class.forName("com.android.internal.view.menu.MenuBuilder"),
                    ClassParameter.from(Context.class, activity));
            // Create first, then prepare, the order the window uses; anything the activity sets up
            // in onPreparePanel would be missing if prepare were skipped.
            activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
            activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
            return menu;
        } catch (ClassNotFoundException e) {
            // Without the MenuBuilder class the test cannot build a menu at all, so it fails
            // outright.
            throw new IllegalStateException(e);
        }
    }
}
