/*
 * Builds a ProgressDialog with the given title and message and returns it without showing it.
 * Because it is not cancelable, the back button cannot dismiss it, so the caller must dismiss it.
 */
package com.syrivel.android.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {

	public static ProgressDialog createProcessDialog(Context context, String title, String text) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(false);
        return progressDialog;
	}
}
