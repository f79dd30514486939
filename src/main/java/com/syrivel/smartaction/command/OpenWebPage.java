/*
 * Smart action that opens a stored URI with ACTION_VIEW in a new task and lets the system choose a
 * handler. Extras are ignored.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syrivel.atouch.domain.smartaction.SmartAction;

class OpenWebPage implements SmartAction {
    private final Uri url;

    public OpenWebPage(Uri url) {
        this.url = url;
    }

    @Override
    public void execute(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the activity start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(url);

        context.startActivity(intent);
    }

    @Override
    public void execute(Context context, Bundle extras) {
        execute(context);
    }
}
