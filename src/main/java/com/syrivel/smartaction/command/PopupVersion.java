/*
 * Smart action that shows a dialog titled with the app name, with the application's about text as
 * its message. Extras are ignored.
 */
package com.syrivel.smartaction.command;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.infrastructure.android.setting.SettingUtil;
import com.syrivel.smartaction.R;

class PopupVersion implements SmartAction {
    @Override
    public void execute(Context context) {
        // AlertDialog needs a context that can host a window, such as an Activity; an application
        // context cannot show it. show() both builds and displays the dialog.
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.app_name))
                                        .setMessage(SettingUtil.getOldAboutApplicationText(context))
                                        .show();
    }

    @Override
    public void execute(Context context, Bundle extras) {
        execute(context);
    }
}
