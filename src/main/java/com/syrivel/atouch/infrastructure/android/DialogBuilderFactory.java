/*
 * Creates AlertDialog builders that use the Holo light theme on API 11 and above, where that theme
 * constant exists, and the default theme on older versions.
 */
package com.syrivel.atouch.infrastructure.android;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

public class DialogBuilderFactory {

    public static AlertDialog.Builder newAlertDialogBuilder(Context activity){
        AlertDialog.Builder dialogBuilder;
        if (Build.VERSION.SDK_INT < 11) {
            dialogBuilder = new AlertDialog.Builder(activity);
        } else {
            dialogBuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        }
        return dialogBuilder;
    }
}
