/*
 * Smart action that navigates to a page by id and picks one of three outcomes. If that page is
 * already current it does nothing. For the main page id it runs the home action. For any other
 * page it sends a go-to-page broadcast carrying the caller extras.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.smartaction.R;

class OpenPage implements SmartAction {
    private String pageID;

    OpenPage(String pageID) {
        this.pageID = pageID;
    }

    @Override
    public void execute(Context context) {
        execute(context, Bundle.EMPTY);
    }

    @Override
    public void execute(Context context, Bundle extras) {
        // This cast only succeeds when the application object is an ATouchApplication; otherwise
        // it throws ClassCastException.
        ATouchApplication app = (ATouchApplication) context.getApplicationContext();

        String currentPageId = app.getCurrentPageId();

        // equals is called on the current id, so that id must be non-null here.
        if (currentPageId.equals(pageID)) {
            return;
        } else if (pageID.equals(context.getString(R.string.main_page_id))) {
            // The main page goes through GoToHome, so the caller extras reach the home-page
            // broadcast instead of a generic page request.
            new GoToHome().execute(context, extras);
        } else {
            Intent intent = NavigationIntentFactory.buildGoToPageIntent(context, pageID);

            intent.putExtras(extras);

            context.sendBroadcast(intent);
        }
    }
}
