/*
 * Supplies the beacon listener decorator. It wraps a BeaconNotificationListener in
 * StatisticBeaconNotificationEventDecorated so that beacon notification events send statistics.
 */
package com.syrivel.android.statistics.infrastructure.decorator.beacon;

import com.syrivel.atouch.infrastructure.android.beacon.BeaconNotificationListener;
import com.syrivel.atouch.infrastructure.android.beacon.BeaconNotificationListenerDecorator;

/**
 * @see BeaconNotificationListenerDecorator
 */
public class StatisticBeaconNotificationDecorator implements BeaconNotificationListenerDecorator {
    @Override
    public BeaconNotificationListener decorate(BeaconNotificationListener objectToDecorate) {
        // Each call creates a new wrapper around the given listener.
        return new StatisticBeaconNotificationEventDecorated(objectToDecorate);
    }
}
