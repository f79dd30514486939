/*
 * Answers any broadcast it receives with a smart action intent that opens the suggestion page. The
 * intent is built from "openpage/" followed by the suggestion_page_id string resource, and the
 * incoming intent's contents are not read.
 */
package com.syrivel.suggestion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

public class OnResumeIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(newOpenSuggestionPageIntent(context));
    }

    private Intent newOpenSuggestionPageIntent(Context context) {
        return NavigationIntentFactory.newSmartActionIntent("openpage/"+context.getString(R.string.suggestion_page_id), context);
    }
}
