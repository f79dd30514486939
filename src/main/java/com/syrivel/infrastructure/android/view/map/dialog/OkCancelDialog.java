/*
 * Asks the user to confirm or cancel, using an alert built from caption and message string
 * resources. The positive button reports onOk, and the negative button or a cancel reports
 * onCancel. Each show call builds and displays a new alert, so no dialog object is kept between
 * calls.
 */
package com.syrivel.infrastructure.android.view.map.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syrivel.android.R;
import com.syrivel.domain.map.dialog.Dialog;
import com.syrivel.domain.map.dialog.result.OkCancelDialogHandler;

public class OkCancelDialog implements Dialog {

    private Context context;
    private int captionID;
    private int messageID;
    private OkCancelDialogHandler resultHandler;

    public OkCancelDialog(Context context, int captionID, int messageID, OkCancelDialogHandler resultHandler) {
        this.context = context;
        this.messageID = messageID;
        this.captionID = captionID;
        this.resultHandler = resultHandler;
    }

    @Override
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Of the two setCancelable calls, the later true takes effect, so the back key can close
        // the dialog and trigger the cancel listener below.
        builder.setMessage(messageID).setTitle(captionID)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        resultHandler.onOk();
                    }
                })
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        resultHandler.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        resultHandler.onCancel();
                    }
                });

        AlertDialog alert = builder.create();

        alert.show();
    }
}
