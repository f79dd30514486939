/*
 * Callback run when a resume event is fired to registered listeners.
 */
package com.syrivel.domain.event;

public interface OnResumeEventListener {

	public void onResume();
	
}
