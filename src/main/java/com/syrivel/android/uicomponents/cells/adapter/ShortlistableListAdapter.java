/*
 * Decorator that adds a shortlist star to each row and lets the user toggle it. bindView reads the
 * row's id, featured and shortlist columns into a holder, picks a star image and one of two shared
 * click listeners from that state, and stores the holder on the icon itself. On click, the
 * listener asks for login, then broadcasts a shortlist or unshortlist action in the background and
 * flips the star once that finishes.
 */
package com.syrivel.android.uicomponents.cells.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.cells.util.LoginDSL;
import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;
import com.syrivel.common.Closure;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

class ShortlistableListAdapter implements DataListAdapter {
    /**
     * Featured rows use a different "off" image, while both "on" states point at the same
     * drawable. The res field remembers which image was set.
     */
    private static final int NOT_SHORTLISTED = R.drawable.star_off_m;
    private static final int SHORTLISTED = R.drawable.star_m;
    private static final int FEATURED_NOT_SHORTLISTED = R.drawable.star_white_off_m;
    private static final int FEATURED_SHORTLISTED = R.drawable.star_m;

    /**
     * These two listeners are shared by every row and adapter. They carry no row data and reach
     * the row through the clicked icon's tag.
     */
    private static ShortListButtonListener UNSHORTLIST_LISTENER = new ShortListButtonListener("unshortlist");
    private static ShortListButtonListener SHORTLIST_LISTENER = new ShortListButtonListener("shortlist");

    private final DataListAdapter decoratedAdapter;
    private final String entityType;

    ShortlistableListAdapter(DataListAdapter decoratedAdapter, String entityType) {
        this.decoratedAdapter = decoratedAdapter;
        this.entityType = entityType;
    }

    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View view = decoratedAdapter.newView(context, cursor, viewGroup);
        ShortListedEntityHolder holder = new ShortListedEntityHolder(view.getTag());
        holder.icon = (ImageView) view.findViewById(R.id.iconContainer);
        view.setTag(holder);
        return view;
    }

    public void bindView(View view, Context context, Cursor cursor) {
        ShortListedEntityHolder holder = (ShortListedEntityHolder) view.getTag();
        // The icon's tag holds this holder, so the shared listener can reach the row's id, type
        // and image state from the clicked view alone.
        holder.icon.setTag(holder);
        holder.id = SQLiteQueryUtils.getStringFromFieldName(cursor, "id");
        holder.featured = SQLiteQueryUtils.getBoolean(cursor, "featured");

        inializeState(cursor, holder);

        // The inner adapter gets its own holder during its bind. This holder goes back into the
        // row tag afterwards, so the next bind of the recycled view finds it.
        view.setTag(holder.decoratedHolder);
        decoratedAdapter.bindView(view, context, cursor);
        view.setTag(holder);
    }

    private static void inializeState(Cursor cursor, ShortListedEntityHolder holder) {
        if (SQLiteQueryUtils.getBoolean(cursor, "shortlist")) {
            displayAsShortlisted(holder);
        } else {
            displayAsNotShortlisted(holder);
        }
    }

    private static void displayAsShortlisted(ShortListedEntityHolder holder) {
        if (holder.featured) {
            holder.res = FEATURED_SHORTLISTED;
            holder.icon.setImageResource(FEATURED_SHORTLISTED);
        } else {
            holder.res = SHORTLISTED;
            holder.icon.setImageResource(SHORTLISTED);
        }
        holder.icon.setOnClickListener(UNSHORTLIST_LISTENER);
    }

    private static void displayAsNotShortlisted(ShortListedEntityHolder holder) {
        if (holder.featured) {
            holder.res = FEATURED_NOT_SHORTLISTED;
            holder.icon.setImageResource(FEATURED_NOT_SHORTLISTED);
        } else {
            holder.res = NOT_SHORTLISTED;
            holder.icon.setImageResource(NOT_SHORTLISTED);
        }
        holder.icon.setOnClickListener(SHORTLIST_LISTENER);
    }

    /**
     * The class is non-static so the constructor can copy the adapter's entityType into type,
     * which the click action needs.
     */
    private class ShortListedEntityHolder {
        private final Object decoratedHolder;
        public ImageView icon;
        public boolean featured;
        public int res;
        public String id;
        public String type;

        private ShortListedEntityHolder(Object decoratedHolder) {
            this.decoratedHolder = decoratedHolder;
            this.type = entityType;
        }

    }

    private static class ShortListButtonListener implements View.OnClickListener {
        private final String actionName;

        private ShortListButtonListener(String actionName) {
            this.actionName = actionName;
        }

        public void onClick(final View view) {
            Context context = view.getContext();
            // Nothing happens until login succeeds; only then does the closure run the background
            // task.
            new LoginDSL().onLoginSuccess(new Closure<Void>() {
                  public void execute(Void aVoid) {
                      new AsyncTask<Void, Void, ShortListedEntityHolder>() {
                          protected ShortListedEntityHolder doInBackground(Void... voids) {
                              Context context = view.getContext();
                              ShortListedEntityHolder holder = (ShortListedEntityHolder) view.getTag();
                              // The action string is the verb, then the type, then "/" and the id;
                              // e.g. "shortlist", "event" and "7" give "shortlistevent/7".
                              Intent intent = NavigationIntentFactory.newSmartActionIntent(actionName + holder.type + "/" + holder.id, context);
                              context.sendBroadcast(intent);
                              return (ShortListedEntityHolder) view.getTag();
                          }

                          protected void onPostExecute(ShortListedEntityHolder holder) {
                              super.onPostExecute(holder);
                              // This runs after the broadcast has been sent. The star flips based
                              // on the holder's remembered image, not on a fresh read of the
                              // cursor.
                              switchState(holder);
                          }
                      }.execute();
                  }
              }
            ).login(context);
        }
    }

    private static void switchState(ShortListedEntityHolder holder) {
        // res, not the cursor, tells the current state, so repeated taps keep alternating without
        // re-reading the row.
        if (holder.res == SHORTLISTED || holder.res == FEATURED_SHORTLISTED) {
            displayAsNotShortlisted(holder);
        } else {
            displayAsShortlisted(holder);
        }
    }

}
