/*
 * Builds a new alert on each call to show, with title and message taken from string resources.
 * Because it is cancelable, the back key closes it as well as the OK button.
 */
package com.syrivel.infrastructure.android.view.map.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syrivel.android.R;
import com.syrivel.domain.map.dialog.Dialog;

/**
 * Shows the information about the map in an alert with a single OK button.
 */
public class ShowMapInfoDialog implements Dialog {

    private Context context;

    public ShowMapInfoDialog(Context context) {
        this.context = context;
    }

    @Override
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.map_info_dialog_title)
                .setMessage(R.string.map_info_dialog_message)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // OK only dismisses the dialog; no result is reported to the caller.
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }
}
