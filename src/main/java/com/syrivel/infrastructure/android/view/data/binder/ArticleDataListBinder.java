/*
 * Renders article rows from a cursor and records which articles the user has opened. newView
 * inflates the row and caches its child views in an ArticleHolder tag. bindView fills that holder
 * from the current cursor row, including the article id and its read state. A click stores a read
 * status through UserDataProvider and lowers the inbox badge, and resuming the list re-runs its
 * query. Rows are sectioned by publication date.
 */
package com.syrivel.infrastructure.android.view.data.binder;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.android.core.utils.DateUtils;
import com.syrivel.atouch.infrastructure.android.image.ImageResourceLoader;
import com.syrivel.domain.entity.userdata.ReadStatus;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;
import com.syrivel.infrastructure.android.utils.dataindexer.ICursorSectionIndexer;
import com.syrivel.infrastructure.android.utils.dataindexer.SectionIndexerFactory;
import com.syrivel.infrastructure.android.view.data.DataListView;
import com.syrivel.infrastructure.android.view.data.event.DataListViewEventRegister;
import com.syrivel.infrastructure.android.view.data.event.OnClickItemListener;
import com.syrivel.infrastructure.android.view.data.event.OnResumeDataListViewEventListener;

import java.util.Date;

/**
 * Acts as its own click and resume listener; those callbacks only arrive after register has been
 * called with the list's event register.
 */
public class ArticleDataListBinder implements IDataListItemBinder, OnClickItemListener, OnResumeDataListViewEventListener {

	private static int RES_ID = R.layout.article_layout;
	/**
	 * Read status reused for every clicked article
	 */
	private ReadStatus readStatus = new ReadStatus(-1, TargetType.ARTICLE);
	
	
	@Override
	public void bindView(LayoutInflater inflater, View view, Context context, Cursor cursor, DataListView dataListView, ImageResourceLoader imageLoader) {
		// The tag is the holder attached in newView, so this method only works on views that this
		// binder's newView created; any other tag makes the cast fail.
		final ArticleHolder holder = (ArticleHolder) view.getTag();
		
		holder.title.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "title"));
		holder.authorname.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "authorName"));
		// The id and read flag are copied onto the holder because onClick and the flag check read
		// them later without access to the cursor.
		holder.articleId = SQLiteQueryUtils.getStringFromFieldName(cursor, "id");
		holder.hasBeenRead = SQLiteQueryUtils.getBoolean(cursor, "read");
		Date publicationDate = SQLiteQueryUtils.getDateTimeFromFieldName(cursor, "publicationTime");
		holder.publicationTime.setText(DateUtils.formatLongWeekdayLongMonthAndHour(context, publicationDate));
		// The holder's read value must be set first, because the visibility check reads it.
		holder.readFlag.setVisibility(resolveArticleFlagVisibility(context, holder));
	}

	/**
	 * The unread flag shows only for a logged-in user on an unread article. Logged in with read
	 * false gives VISIBLE; logged out, or read true, gives INVISIBLE, which keeps the icon's space
	 * in the row.
	 */
	private int resolveArticleFlagVisibility(Context context, ArticleHolder holder) {
		boolean flagHasToVisible= LoginService.isUserLogged(context) && !holder.hasBeenRead ;
		return  flagHasToVisible ? View.VISIBLE : View.INVISIBLE ;
	}
	
	@Override
	public View newView(LayoutInflater inflater, Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(RES_ID, null);

		// The holder saves repeated findViewById lookups each time the row view is rebound.
		final ArticleHolder holder = new ArticleHolder();
		holder.title = (TextView) view.findViewById(R.id.db_title);
		holder.publicationTime = (TextView) view.findViewById(R.id.db_publicationtime);
		holder.authorname = (TextView) view.findViewById(R.id.db_authorname);
		holder.readFlag = (ImageView) view.findViewById(R.id.db_read);
		view.setTag(holder);
		
		return view;
	}
	
	private static class ArticleHolder {
		TextView title;
		TextView authorname;
		TextView publicationTime;
		ImageView readFlag;
		String articleId;
		boolean hasBeenRead ;
	}

	@Override
	public void register(DataListViewEventRegister eventRegister) {
		eventRegister.register((OnResumeDataListViewEventListener) this);
		eventRegister.register((OnClickItemListener) this);
	}

	@Override
	public void onClick(View item, Intent intent) {
		ArticleHolder holder = (ArticleHolder) item.getTag();
		// articleId comes from the cursor's id column; a value that is not a decimal int makes
		// parseInt throw NumberFormatException.
		readStatus.setTargetID(Integer.parseInt(holder.articleId));
		// The insert and the badge decrement run only when the provider reports no stored read
		// status for this article. An already-read article that is clicked again therefore leaves
		// the badge unchanged.
		if (!UserDataProvider.containUserData(item.getContext(), readStatus.getTargetID(), TargetType.ARTICLE.toString(), readStatus)) {
			UserDataProvider.insert(item.getContext(), readStatus);
			SherpaPreferences.open(item.getContext()).decrementInboxBadge();
			
		}
	}
	
	@Override
	public void onItemLongClick(DataListView listView, View item, String listOwner, String position) {
		// not implemented
	}

	@Override
	public void onResume(DataListView dataListView) {
		// Re-runs the list's query when the screen resumes, so the rows and their read column are
		// bound again from fresh data.
		dataListView.requery();
	}

	@Override
	public ICursorSectionIndexer getIndexer(Context context, Cursor cursor) {
		// getColumnIndex returns -1 when the cursor has no publicationTime column.
		return SectionIndexerFactory.createDateIndexer(cursor, cursor.getColumnIndex("publicationTime"));
	}

	@Override
	public void applyFeaturedLayoutStyle(View item) {
	}

	@Override
	public void applyStandardLayoutStyle(View item) {
	}

}
