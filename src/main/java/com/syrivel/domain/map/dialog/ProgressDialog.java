/*
 * Adds dismiss to Dialog, so the caller that shows the dialog can also end it.
 */
package com.syrivel.domain.map.dialog;

/**
 * A dialog shown while work is in progress, dismissed when it ends.
 */
public interface ProgressDialog extends Dialog {

    void dismiss();
}
