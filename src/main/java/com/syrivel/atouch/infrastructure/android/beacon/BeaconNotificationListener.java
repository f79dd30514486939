/*
 * Callbacks that get a beacon notification and a context, one when it is ready to display and one
 * when it is opened.
 */
package com.syrivel.atouch.infrastructure.android.beacon;

import android.content.Context;

public interface BeaconNotificationListener {
    public void onNotificationReadyToBeDisplayed(Context context, BeaconNotification notification);
    public void onNotificationOpened(Context context, BeaconNotification notification);
}
