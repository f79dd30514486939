/*
 * Adapts the platform progress dialog to the domain ProgressDialog interface. The constructor
 * builds one dialog instance at once, with its message and a dismiss listener, so show and dismiss
 * only toggle that same instance.
 */
package com.syrivel.infrastructure.android.view.map.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.syrivel.domain.map.dialog.ProgressDialog;
import com.syrivel.domain.map.dialog.result.DismissDialogHandler;

public class LoadingDialog implements ProgressDialog {

    android.app.ProgressDialog progressDialog;
    private String message;
    private DismissDialogHandler handler;

    public LoadingDialog(Context context, String message, DismissDialogHandler handler) {
        this.message = message;
        this.handler = handler;
        initDialog(context);
    }

    @Override
    public void show() {
        progressDialog.show();
    }

    private void initDialog(Context context) {
        progressDialog = new android.app.ProgressDialog(context);

        progressDialog.setMessage(message);
        // Cancelling also dismisses a platform dialog, so the handler's onDismiss runs whether the
        // dialog closed through dismiss() or through a user cancel.
        progressDialog.setCancelable(true);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                handler.onDismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        progressDialog.dismiss();
    }

}
