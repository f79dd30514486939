/*
 * Smart action that opens the dialer for a stored phone number. Both overloads behave the same and
 * drop any extras.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syrivel.atouch.domain.smartaction.SmartAction;

class Dial implements SmartAction {
    private final String phoneNumber;

    public Dial(String phoneNumber) {

        this.phoneNumber = phoneNumber;
    }

    @Override
    public void execute(Context context) {
        // ACTION_VIEW on a tel: URI shows the number in the dialer without placing a call.
        // NEW_TASK is needed when the context is not an Activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("tel:" + phoneNumber)));
    }

    @Override
    public void execute(Context context, Bundle extras) {
        execute(context);
    }
}
