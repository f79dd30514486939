/*
 * A message the map screen displays through a single no-argument call.
 */
package com.syrivel.domain.map.notification;

/**
 * A message shown to the user on the map screen.
 */
public interface VisualNotification {

    void show();
}
