/*
 * A callback pair for NotificationCenter's synchronization-finished and synchronization-error
 * notifications, each receiving an action string and a time.
 */
package com.syrivel.infrastructure.android.service.action;

public interface IUserDataSyncListener {

	public void onSynchronizationFinished(String action, long time);
	public void onSyncronizationError(String action, long time);
}
