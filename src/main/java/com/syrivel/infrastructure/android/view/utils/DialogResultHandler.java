/*
 * A callback for results that come back from activities started as dialogs.
 */
package com.syrivel.infrastructure.android.view.utils;

import android.content.Intent;

/**
 * Receives the result of an activity started as a dialog.
 */
public interface DialogResultHandler {
    /**
     * The three arguments are the ones an activity result carries: the request code, the result
     * code and the optional data intent.
     */
    void handledDialogResult(int requestCode, int resultCode, Intent data);
}
