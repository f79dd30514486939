/*
 * Renders session rows with name, start date, start and end times, location, a paid icon and a
 * shortlist toggle. newView caches the views in a SessionHolder tag, and bindView fills it and
 * records the session id and toggle state from the current strategy. The style methods attach a
 * click listener that flips that state through the strategy. currentStrategy is set only by
 * setStrategy, so that must be called before any row is bound or toggled. Sections follow the
 * show's days, indexed on the startDate column.
 */
package com.syrivel.infrastructure.android.view.data.binder;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.service.ShowService;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.core.utils.DateUtils;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.infrastructure.android.image.ImageResourceLoader;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.utils.dataindexer.ICursorSectionIndexer;
import com.syrivel.infrastructure.android.utils.dataindexer.SectionIndexerFactory;
import com.syrivel.infrastructure.android.view.data.DataListView;
import com.syrivel.infrastructure.android.view.data.event.DataListViewEventRegister;
import com.syrivel.infrastructure.android.view.data.event.OnResumeDataListViewEventListener;
import com.syrivel.infrastructure.android.view.data.holder.SessionHolder;
import com.syrivel.infrastructure.android.view.data.style.HolderStyle;
import com.syrivel.infrastructure.android.view.data.style.builder.SessionStyleBuilder;
import com.syrivel.infrastructure.android.view.strategy.ToggleStrategy;
import com.syrivel.infrastructure.android.view.strategy.factory.ToggleStrategyFactory;

import java.util.Date;

public class SessionDataListBinder implements IDataListItemBinder, OnResumeDataListViewEventListener {

	private static int RES_ID = R.layout.datatype_session_layout;

	private SessionStyleBuilder builder = new SessionStyleBuilder();
	private ToggleStrategyFactory toggleStrategyFactory = new ToggleStrategyFactory();
	private ToggleStrategy currentStrategy;

	private HolderStyle<SessionHolder> featuredStyle;
	private HolderStyle<SessionHolder> standardStyle;

	@Override
	public void bindView(LayoutInflater inflater, View row, Context context, Cursor cursor, DataListView listView, ImageResourceLoader imageDownloader) {
		SessionHolder holder = (SessionHolder) row.getTag();
		holder.id = SQLiteQueryUtils.getInt(cursor, "id");
		// Toggle state is read once per bind and kept on the holder for the click listener.
		holder.isToggleOn = currentStrategy.isOn(holder.id, cursor);
		holder.name.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "name"));

		// Any exception while reading or formatting the dates clears all three time fields, so a
		// recycled row never shows another session's times.
		try {
			Date startDate = SQLiteQueryUtils.getDateTimeFromFieldName(cursor, "startDate");
			Date endDate = SQLiteQueryUtils.getDateTimeFromFieldName(cursor, "endTime");

			holder.startDate.setText(DateUtils.formatShortDayShortMonth(context, startDate));
			holder.startTime.setText(DateUtils.formatHourMinute(context, startDate));
			holder.endTime.setText(DateUtils.formatHourMinute(context, endDate));
		} catch (Exception e) {
			holder.startDate.setText("");
			holder.startTime.setText("");
			holder.endTime.setText("");
		}

		holder.location.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "location"));
		holder.free.setVisibility(resolveDollarIconVisibility(context, cursor));
	}

	/**
	 * Shows the icon only when the feature flag is on and the session's free column is false. Flag
	 * true with free false gives VISIBLE; flag false or free true gives GONE.
	 */
	private int resolveDollarIconVisibility(Context context, Cursor cursor) {
		boolean showContainsPaidSession = context.getResources().getBoolean(R.bool.feature_sessions_display_payed_symbol);
		boolean sessionIsNotFree = (SQLiteQueryUtils.getBoolean(cursor, "free") == false) ? true : false;
		return (showContainsPaidSession && sessionIsNotFree) ? View.VISIBLE : View.GONE;
	}

	@Override
	public View newView(LayoutInflater inflater, Context context, Cursor cursor, ViewGroup parent) {
		View row = inflater.inflate(RES_ID, null);

		SessionHolder holder = new SessionHolder();
		holder.name = (TextView) row.findViewById(R.id.db_name);
		holder.startDate = (TextView) row.findViewById(R.id.db_startdate);
		holder.startTime = (TextView) row.findViewById(R.id.db_starttime);
		holder.endTime = (TextView) row.findViewById(R.id.db_endtime);
		holder.location = (TextView) row.findViewById(R.id.db_location);
		holder.toggle = (ImageView) row.findViewById(R.id.db_shortlist);
		holder.free = (ImageView) row.findViewById(R.id.db_free);

		row.setTag(holder);

		return row;
	}

	@Override
	public void register(DataListViewEventRegister register) {
		// Only resume events are registered, so onResume requeries the list when the screen comes
		// back.
		register.register((OnResumeDataListViewEventListener) this);
	}

	@Override
	public void onResume(DataListView listView) {
		listView.requery();
	}

	@Override
	public void applyFeaturedLayoutStyle(View row) {
		SessionHolder holder = (SessionHolder) row.getTag();
		// Both styles are built on first use and cached for the life of the binder.
		if (this.featuredStyle == null) {
			this.featuredStyle = this.builder.createSessionFeaturedStyle();
		}
		this.featuredStyle.apply(holder);
		setToggleButtonBehavior(holder.toggle, this.featuredStyle, holder);
	}

	@Override
	public void applyStandardLayoutStyle(View row) {
		SessionHolder holder = (SessionHolder) row.getTag();
		if (this.standardStyle == null) {
			this.standardStyle = this.builder.createSessionStyle();
		}
		this.standardStyle.apply(holder);
		setToggleButtonBehavior(holder.toggle, this.standardStyle, holder);
	}

	/**
	 * Replaces the toggle's click listener on each style application. The holder is the row's tag,
	 * so a click uses the id and state from the most recent bind.
	 */
	private void setToggleButtonBehavior(final ImageView toggle, final HolderStyle<SessionHolder> holderStyle, final SessionHolder holder) {
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Context context = v.getContext();
				// If the strategy requires a logged-in user and none is logged in, a login runs
				// first. Success posts the same click back to the view's queue so it repeats and
				// now toggles; an error does nothing.
				if (currentStrategy.requireLogin() && !LoginService.isUserLogged(context)) {
					LoginProvider loginProvider = LoginService.createProvider(context);
					loginProvider.login(new LoginListener() {
						@Override
						public void onSuccess() {
							v.post(new Runnable() {
							    public void run() {
							    	onClick(v);
							    }
							});
						}

						@Override
						public void onError() {
						}
					});
				} else {
					if (holder.isToggleOn) {
						currentStrategy.toggleOff(holder.id);
					} else {
						currentStrategy.toggleOn(holder.id);
					}
					// The local flag follows the strategy change, and re-applying the style
					// updates the toggle image at once.
					holder.isToggleOn = !holder.isToggleOn;
					holderStyle.apply(holder);
				}
			}
		});
	}

	@Override
	public void onItemLongClick(DataListView listView, View item, String targetRef, String sherpaId) {
	}

	@Override
	public ICursorSectionIndexer getIndexer(Context context, Cursor cursor) {
		int sectionColumnIndex = cursor.getColumnIndex("startDate");
		// The show's days become the date sections that the start dates are grouped into.
		Date[] numberOfSections = ShowService.getShowDays(context);
		return SectionIndexerFactory.createDateIndexer(cursor, sectionColumnIndex, numberOfSections);
	}

	/**
	 * The shortlist session strategy is wrapped in the cached strategy; calling this again
	 * replaces both.
	 */
	public void setStrategy(Context context) {
		this.currentStrategy = this.toggleStrategyFactory.createShortlistSessionStrategy(context);
		this.currentStrategy = this.toggleStrategyFactory.createCachedStrategy(this.currentStrategy);
	}

}
