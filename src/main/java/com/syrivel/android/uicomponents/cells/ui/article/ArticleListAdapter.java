/*
 * Builds article list rows from a cursor. For each row view, newHolder looks up the child views
 * once and stores them in an ArticleEntityHolder. bindHolder then fills that holder from the
 * current cursor row: title, author, formatted publication time and a fixed envelope icon.
 * bindHolder also shows the unread flag only for a logged-in user and an unread article.
 */
package com.syrivel.android.uicomponents.cells.ui.article;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.core.utils.DateUtils;
import com.syrivel.android.uicomponents.R;
import com.syrivel.android.uicomponents.cells.adapter.AbstractEntityListAdapter;
import com.syrivel.infrastructure.android.db.SQLiteQueryUtils;

import java.util.Date;

class ArticleListAdapter extends AbstractEntityListAdapter<ArticleEntityHolder> {

    ArticleListAdapter(Context context) {
        super(context, R.layout.article_list_component);
    }

    /**
     * The holder's articleId and hasBeenRead fields are not set here; bindHolder sets them for
     * each row, so they are only meaningful after a bind.
     */
    @Override
    protected Object newHolder(View view,Cursor cursor) {
        ArticleEntityHolder holder = new ArticleEntityHolder();
        holder.icon = (ImageView) view.findViewById(R.id.iconContainer);
        holder.title = (TextView) view.findViewById(R.id.db_title);
        holder.publicationTime = (TextView) view.findViewById(R.id.db_publicationtime);
        holder.authorname = (TextView) view.findViewById(R.id.db_authorname);
        holder.readFlag = (ImageView) view.findViewById(R.id.db_read);
        return holder;
    }

    /**
     * Every field is rewritten on each bind, so a recycled holder carries nothing over from the
     * row it showed before.
     */
    @Override
    protected void bindHolder(Context context, ArticleEntityHolder holder, Cursor cursor) {
        holder.icon.setImageResource(R.drawable.envelope_m);
        holder.title.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "title"));
        holder.authorname.setText(SQLiteQueryUtils.getStringFromFieldName(cursor, "authorName"));
        holder.articleId = SQLiteQueryUtils.getStringFromFieldName(cursor, "id");
        // This must run before the visibility call below, because resolveArticleFlagVisibility
        // reads holder.hasBeenRead.
        holder.hasBeenRead = SQLiteQueryUtils.getBoolean(cursor, "read");
        Date date = SQLiteQueryUtils.getDateTimeFromFieldName(cursor, "publicationTime");
        holder.publicationTime.setText(DateUtils.formatLongWeekdayLongMonthAndHour(context, date));
        holder.readFlag.setVisibility(resolveArticleFlagVisibility(context, holder));
    }

    /**
     * For example, a logged-in user with read false gives VISIBLE, and a logged-out user always
     * gives INVISIBLE. INVISIBLE keeps the flag's space in the row, so the layout does not shift.
     */
    private int resolveArticleFlagVisibility(Context context, ArticleEntityHolder holder) {
        boolean flagHasToVisible = LoginService.isUserLogged(context) && !holder.hasBeenRead;
        return (!flagHasToVisible)?View.INVISIBLE:View.VISIBLE;
    }

}
