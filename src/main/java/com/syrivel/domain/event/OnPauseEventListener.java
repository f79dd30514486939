/*
 * Callback run when a pause event is fired to registered listeners.
 */
package com.syrivel.domain.event;

public interface OnPauseEventListener {

	public void onPause();
	
}
