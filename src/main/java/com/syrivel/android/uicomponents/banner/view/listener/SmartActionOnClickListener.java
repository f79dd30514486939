/*
 * Click listener that turns a smart-action URI into a broadcast. Each click builds a navigation
 * intent from the URI with NavigationIntentFactory and sends it from the clicked view's context.
 */
package com.syrivel.android.uicomponents.banner.view.listener;

import android.content.Context;
import android.view.View;

import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

public class SmartActionOnClickListener implements View.OnClickListener {

    private final String smartActionUri;

    public static View.OnClickListener newSmartActionOnClickListener(String smartActionUri) {
        return new SmartActionOnClickListener(smartActionUri);
    }

    private SmartActionOnClickListener(String smartActionUri) {
        this.smartActionUri = smartActionUri;
    }

    @Override
    public void onClick(View view) {
        final Context context = view.getContext();
        context.sendBroadcast(NavigationIntentFactory.newSmartActionIntent(smartActionUri, context));
    }
}
