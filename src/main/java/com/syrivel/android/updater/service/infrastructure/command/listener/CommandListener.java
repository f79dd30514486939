/*
 * Receives callbacks around one command run: before it starts, after it succeeds, or when it
 * fails.
 */
package com.syrivel.android.updater.service.infrastructure.command.listener;

public interface CommandListener {

	public void beforeCommandExecute();
	
	public void onSuccessfullyExecuted();
	
	public void onError(Throwable throwable);
}
