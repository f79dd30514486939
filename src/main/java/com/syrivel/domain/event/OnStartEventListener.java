/*
 * Callback with no arguments, run when a start event is delivered.
 */
package com.syrivel.domain.event;

public interface OnStartEventListener {

    public void onStart();

}
