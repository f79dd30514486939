/*
 * Adds two calls: one writes the dialog's input into an IBundle, and the other reads it back from
 * that bundle after the screen is rebuilt.
 */
package com.syrivel.domain.map.dialog;

import com.syrivel.domain.map.utils.IBundle;

/**
 * A dialog whose input survives a recreation of the screen.
 */
public interface StateDialog extends Dialog {

    void saveState(IBundle savedInstance);

    void restoreState(IBundle savedInstance);
}
