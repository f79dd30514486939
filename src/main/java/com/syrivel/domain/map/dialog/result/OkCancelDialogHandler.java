/*
 * Callback that a dialog runs through one of two methods, depending on the button pressed.
 */
package com.syrivel.domain.map.dialog.result;

/**
 * Receives the OK or Cancel choice of a dialog.
 */
public interface OkCancelDialogHandler {

    void onOk();

    void onCancel();
}
