/*
 * Smart action that broadcasts a go-to-home-page request and copies any caller extras onto it. The
 * one-argument overload passes an empty bundle.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

class GoToHome implements SmartAction {
    @Override
    public void execute(Context context) {
        execute(context, Bundle.EMPTY);
    }

    @Override
    public void execute(Context context, Bundle extras) {
        Intent intent = NavigationIntentFactory.buildGoToHomePageIntent(context);
        // putExtras merges, so a caller key with the same name as a factory-set key replaces the
        // factory's value.
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
