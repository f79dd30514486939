/*
 * Smart action that loads a page's XML definition, builds a share intent from it and starts that
 * intent in a new task. Any exception from loading, building or starting is caught and reported
 * with a failure toast, so no error leaves execute.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.atouch.infrastructure.appdriver.PageLoaderFacade;
import com.syrivel.infrastructure.android.view.Toaster;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.smartaction.R;
import com.syrivel.smartaction.command.share.ShareIntentBuilder;

class Share implements SmartAction {

    private final String pageId;

    public Share(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public void execute(Context context) {
        try {
            XMLNode xmlNode = new PageLoaderFacade(context).loadPageXml(pageId);
            Intent intent = ShareIntentBuilder.buildByShareNode(context, xmlNode);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toaster.newFailedMessage(context, R.string.smart_action_cannot_be_performed).show();
        }
    }

    @Override
    public void execute(Context context, Bundle extras) {
        execute(context);
    }
}
