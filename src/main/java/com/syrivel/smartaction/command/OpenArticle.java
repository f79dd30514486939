/*
 * Smart action that marks an article as read and then broadcasts a sticky navigation request to
 * the article detail page with the article id. A read-status record is inserted only when no
 * matching user data exists yet, and only then is the inbox badge decremented. Opening the same
 * article a second time therefore leaves the badge unchanged.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.domain.entity.userdata.ReadStatus;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.smartaction.R;

public class OpenArticle implements SmartAction {
    private final String articleID;

    /**
     * Starts with a placeholder target id of -1. The real id is set on each run before any lookup.
     */
    private ReadStatus readStatus = new ReadStatus(-1, TargetType.ARTICLE);

    public OpenArticle(String articleID) {
        this.articleID = articleID;
    }

    @Override
    public void execute(Context context) {
        execute(context, Bundle.EMPTY);
    }

    @Override
    public void execute(Context context, Bundle extras) {

        // Status is updated before the broadcast, so a parse failure stops the navigation too.
        updateArticleStatus(context);

        String pageID = context.getString(R.string.article_detail_page_id);

        Intent intent = NavigationIntentFactory.buildStickyGoToPageIntent(context, pageID, articleID);

        intent.putExtras(extras);

        context.sendBroadcast(intent);
    }

    private void updateArticleStatus(Context context) {
        // The id must be a decimal integer string. For example, "42" works, but "a42" makes
        // parseInt throw NumberFormatException.
        readStatus.setTargetID(Integer.parseInt(articleID));
        if (!UserDataProvider.containUserData(context, readStatus.getTargetID(), TargetType.ARTICLE.toString(), readStatus)) {
            UserDataProvider.insert(context, readStatus);
            SherpaPreferences.open(context).decrementInboxBadge();
        }
    }
}
