/*
 * Declares the visual notifications the map can raise when a map, a booth or a route is not found,
 * plus a first-time smart route tutorial; only the no-booth-for-route alert takes a
 * NotificationHandler.
 */
package com.syrivel.domain.map.builder;

import com.syrivel.domain.map.notification.VisualNotification;
import com.syrivel.domain.map.notification.handler.NotificationHandler;

public interface MapNotificationBuilder {

    VisualNotification createNextBoothNotFoundRouteNotification();

    VisualNotification createMapNotFoundNotification();

    VisualNotification createNoBoothFoundForRouteAlert(NotificationHandler notificationHandler);

    VisualNotification createWayFindingNotFoundNotification();

    VisualNotification createSmartRouteFirstTimeTutorialNotification();
}
