/*
 * Smart action that resolves a page id from a string resource and broadcasts a sticky go-to-page
 * request carrying a parameter value and the caller extras.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

class OpenPageWithParameter implements SmartAction{

    /**
     * This is a string resource id, not the page id itself; it is resolved through the context on
     * each run.
     */
    private int resourcePageID;
    private String parameterValue;

    OpenPageWithParameter(int resourcePageID, String parameterValue) {
        this.resourcePageID = resourcePageID;
        this.parameterValue = parameterValue;
    }

    @Override
    public void execute(Context context) {
        execute(context, Bundle.EMPTY);
    }

    @Override
    public void execute(Context context, Bundle extras) {
        String pageID = context.getString(resourcePageID);

        Intent intent = NavigationIntentFactory.buildStickyGoToPageIntent(context, pageID, parameterValue);

        // Extras are merged after the factory builds the intent, so caller keys with the same name
        // replace the factory's values.
        intent.putExtras(extras);

        context.sendBroadcast(intent);
    }
}
