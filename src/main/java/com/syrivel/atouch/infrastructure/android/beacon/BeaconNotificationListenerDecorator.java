/*
 * ObjectDecorator specialised to wrap beacon notification listeners.
 */
package com.syrivel.atouch.infrastructure.android.beacon;

import com.syrivel.atouch.infrastructure.runtime.ObjectDecorator;

public interface BeaconNotificationListenerDecorator extends ObjectDecorator<BeaconNotificationListener> {
}
