/*
 * Static helpers that drive the running app's views under Robolectric the way a user would. They
 * find a shown view by its text or type in a window's view tree, then click it or click it as a
 * list item. Lookups try the latest dialog that is still showing before the current activity. Menu
 * and list dialogs are read and picked through the AlertDialog's ListView. Location picking types
 * the title into a search box, lets the app settle, lays out the list and clicks the matching row.
 * logIn writes login data through the provider made by DataProviderFactory.
 */
package com.syrivel.testing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syrivel.atouch.domain.login.LoginDataProvider;
import com.syrivel.atouch.infrastructure.android.preference.DataProviderFactory;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What a user does on a screen of the running app: log in, tap a text, pick a menu item or a location. */
public final class UserActions {

    private UserActions() {
    }

    /** Stores the sample visitor CN1001 (U1001) as logged in, as the login result writers do. */
    public static void logIn(Context context) {
        LoginDataProvider login = new DataProviderFactory().newLoginDataProvider(context);
        login.storeCredentials("CN1001", "75001");
        login.storeUserId("U1001");
        login.storeUserName("Alice Martin");
        // Marking comes last, after every field has been stored.
        login.markAsLogged();
    }

    /** Taps the shown text: its row when it is in a list, else the nearest clickable view. */
    public static void tap(RunningApp app, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is showing, so a dismissed dialog does not take
        // the tap.
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) {
            view = find(app.current().getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("no '" + text + "' in " + app.visibleTexts());
        }
        // child is always the view one level below v, so when v is an AdapterView it gets its
        // direct row rather than the inner text view, and getPositionForView can place that row.
        View child = view;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof AbsSpinner) {
                // a spinner opens on a tap wherever its shown item is touched
                v.performClick();
                return;
            }
            if (v instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            // The first clickable ancestor wins: a non-clickable TextView inside a clickable
            // layout taps the layout.
            if (v.isClickable()) {
                v.performClick();
                return;
            }
            child = v;
        }
        // Reached when no view up to the root is a spinner, an adapter view or clickable.
        throw new AssertionError("'" + text + "' cannot be tapped");
    }

    /** Picks the item of the open menu or list dialog that has this title, then lets the app settle. */
    public static RunningApp choose(RunningApp app, String title) {
        pick(title);
        return app.settle(10_000);
    }

    /** Picks the item of the open menu or list dialog that has this title. */
    public static void pick(String title) {
        // Precondition: the latest dialog is an AlertDialog. Otherwise the cast throws
        // ClassCastException, and with no dialog at all getLatestDialog gives null.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> titles = menuTitles();
        if (!titles.contains(title)) {
            throw new AssertionError("no '" + title + "' in " + titles);
        }
        // indexOf returns the first match, so with duplicate titles the first one is picked.
        int position = titles.indexOf(title);
        list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
    }

    /** The titles of the open menu or list dialog. */
    public static List<String> menuTitles() {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // String.valueOf uses each item's toString, and a null item becomes "null".
            titles.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return titles;
    }

    /** Picks this location (booth, exhibitor or room title) in the location list of the dialog on top, then lets the app settle. */
    public static RunningApp pickLocation(RunningApp app, String title) {
        Dialog dialog = null;
        // Keeps the last showing dialog that holds a ListView and takes it as the one on top. If
        // none matches, dialog stays null.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && find(shown.getWindow().getDecorView(), ListView.class) != null) {
                dialog = shown;
            }
        }
        // typed in the search box being edited: the list shows the matching locations
        View focused = dialog.getWindow().getDecorView().findFocus();
        // Prefers the EditText being edited and falls back to the first EditText in the dialog
        // when focus is elsewhere.
        EditText box = focused instanceof EditText ? (EditText) focused : find(dialog.getWindow().getDecorView(), EditText.class);
        box.setText(title);
        // Gives the app time to filter the list for the typed text before the rows are read.
        app.settle(2_000);
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        // Measuring at 320 wide and at most 400 tall, then laying out, creates the row children
        // the loop reads. A ListView creates only the rows that fit, so a match below that height
        // is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(com.syrivel.android.R.id.title);
            // The title must match exactly, with no trimming, unlike find by text.
            if (text != null && title.equals(text.getText().toString())) {
                row.performClick();
                return app.settle(3_000);
            }
        }
        throw new AssertionError("no location " + title + " in " + app.visibleTexts());
    }

    /** The views of this type under root, in drawing order. */
    public static <T> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    /** The first view of this type in this view's tree, or null. */
    public static <T> T find(View view, Class<T> type) {
        // The root itself is returned when it matches, and the first match in depth-first order
        // ends the search.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The shown view whose text is this one. */
    public static View find(View view, String text) {
        // An invisible or gone view hides its whole subtree, so nothing under it is found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The shown text is trimmed before an exact, case-sensitive comparison, so " OK " matches
        // "OK".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
