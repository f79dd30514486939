/*
 * Decorates another DataListAdapter so each row gets a star icon showing whether the entity is
 * shortlisted, with a white variant for featured rows. newView wraps the inner adapter's view tag
 * in its own holder. bindView reads the id, featured and shortlist columns, sets the star, then
 * briefly puts the inner tag back while delegating. Tapping the star asks for login, then sends a
 * shortlist or unshortlist broadcast off the UI thread and flips the icon when that finishes.
 */
package com.syrivel.suggestion.ui.datalist;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrivel.android.login.LoginDSL;
import com.syrivel.atouch.infrastructure.view.datalist.DataListAdapter;
import com.syrivel.common.Closure;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.suggestion.R;

class ShortlistableListAdapter implements DataListAdapter {

	/**
	 * Star drawables; the two SHORTLISTED ones are what switchState tests for in holder.res.
	 */
	private static final int NOT_SHORTLISTED = R.drawable.star_off_m;
	private static final int SHORTLISTED = R.drawable.star_m;
	private static final int FEATURED_NOT_SHORTLISTED = R.drawable.star_white_off_m;
	private static final int FEATURED_SHORTLISTED = R.drawable.star_white_m;

	/**
	 * One listener per action is shared by every row, and each click finds its row through the
	 * clicked view's tag, which bindView sets to the row holder.
	 */
	private static ShortListButtonListener UNSHORTLIST_LISTENER = new ShortListButtonListener(
			"unshortlist");
	private static ShortListButtonListener SHORTLIST_LISTENER = new ShortListButtonListener(
			"shortlist");

	private final DataListAdapter decoratedAdapter;
	private final String entityType;

	ShortlistableListAdapter(DataListAdapter decoratedAdapter, String entityType) {
		this.decoratedAdapter = decoratedAdapter;
		this.entityType = entityType;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// The inner adapter's tag is kept inside our holder so it can be handed back during
		// bindView.
		View V = decoratedAdapter.newView(context, cursor, parent);
		ShortListedEntityHolder shortListedHolder = new ShortListedEntityHolder(
				V.getTag());
		shortListedHolder.icon = (ImageView) V
				.findViewById(R.id.featured_icon);
		V.setTag(shortListedHolder);
		return V;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ShortListedEntityHolder holder = (ShortListedEntityHolder) view.getTag();
		// The click listener reads the holder from the icon's own tag, so that tag must point at
		// the holder of the row now bound.
		holder.icon.setTag(holder);
		holder.id = SQLiteQueryUtils.getStringFromFieldName(cursor, "id");
		holder.featured = SQLiteQueryUtils.getBoolean(cursor, "featured");
		inializeState(cursor, holder);

		// re-assigning the tag for the decorated holder
		view.setTag(holder.decoratedHolder);

		// The inner adapter expects its own holder as the tag, so the swap must come before this
		// call and the restore after it, or the cast to ShortListedEntityHolder in the next bind
		// would fail.
		decoratedAdapter.bindView(view, context, cursor);

		// re-re-assigning the tag for our holder
		view.setTag(holder);
	}

	private static void inializeState(Cursor cursor,
			ShortListedEntityHolder holder) {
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
	 * Flips the icon from holder.res, the state last shown, rather than rereading the cursor. An
	 * icon showing either shortlisted star turns to the matching unshortlisted one, and the other
	 * way round.
	 */
	private static void switchState(ShortListedEntityHolder holder) {
		if (holder.res == SHORTLISTED || holder.res == FEATURED_SHORTLISTED) {
			displayAsNotShortlisted(holder);
		} else {
			displayAsShortlisted(holder);
		}
	}

	private class ShortListedEntityHolder {

		private final Object decoratedHolder;
		public String type;
		public ImageView icon;
		public String id;
		public boolean featured;
		public int res;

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

		@Override
		public void onClick(final View view) {

			Context context = view.getContext();

			new LoginDSL().onLoginSuccess(new Closure<Void>() {
				@Override
				public void execute(Void argument) {
					// The broadcast is sent from a background thread, and the icon is switched in
					// onPostExecute, which runs on the UI thread.
					new AsyncTask<Void, Void, ShortListedEntityHolder>() {
						@Override
						protected ShortListedEntityHolder doInBackground(
								Void... params) {
							Context context = view.getContext();
							ShortListedEntityHolder shortListedHolder = (ShortListedEntityHolder) view
									.getTag();
							// The action string joins name, type and id: for example, actionName
							// shortlist, type exhibitor and id 42 give shortlistexhibitor/42.
							context.sendBroadcast(NavigationIntentFactory
									.newSmartActionIntent(actionName
											+ shortListedHolder.type + "/"
											+ shortListedHolder.id, context));
							return (ShortListedEntityHolder) view.getTag();
						}

						@Override
						protected void onPostExecute(
								ShortListedEntityHolder holder) {
							super.onPostExecute(holder);
							switchState(holder);
						}

					}.execute();
				}
			}).login(context);
		}
	}

}
