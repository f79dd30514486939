/*
 * A smart action that opens the settings screen, with or without extras.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.infrastructure.android.setting.SettingsActivity;

/**
 * Opens the settings screen.
 */
class OpenShowSettings implements SmartAction {
    @Override
    public void execute(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        // Smart actions run with the receiver context, which is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void execute(Context context, Bundle extras) {
        // The extras are ignored, so both entry points open the same screen.
        execute(context);
    }
}
