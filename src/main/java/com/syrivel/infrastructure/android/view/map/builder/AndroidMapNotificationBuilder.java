/*
 * Creates the map's notifications for the domain layer from a single Context, in two forms:
 * ButtonNotification, a titled message with an OK button and a handler, and ToastNotification, a
 * single message resource. Each call returns a new instance; only the context is shared.
 */
package com.syrivel.infrastructure.android.view.map.builder;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.domain.map.builder.MapNotificationBuilder;
import com.syrivel.domain.map.notification.VisualNotification;
import com.syrivel.domain.map.notification.handler.NotificationHandler;
import com.syrivel.infrastructure.android.view.map.notification.ButtonNotification;
import com.syrivel.infrastructure.android.view.map.notification.ToastNotification;

/**
 * Android implementation of the {@link MapNotificationBuilder}.
 */
public class AndroidMapNotificationBuilder implements MapNotificationBuilder {
    private Context context;

    public AndroidMapNotificationBuilder(Context context) {
        this.context = context;
    }

    @Override
    public VisualNotification createNoBoothFoundForRouteAlert(NotificationHandler resultHandler) {
        // Title, message and button label are passed as resource IDs, not strings, and the
        // caller's handler goes straight through.
        return new ButtonNotification(context, R.string.map_no_booth_found_message_title, R.string.map_no_booth_found_message,
                R.string.ok, resultHandler);
    }

    @Override
    public VisualNotification createWayFindingNotFoundNotification() {
        // The error notifications take no handler, because a toast carries only its message ID.
        return new ToastNotification(context, R.string.map_wayfinding_error_message);
    }

    @Override
    public VisualNotification createMapNotFoundNotification() {
        return new ToastNotification(context, R.string.map_unable_to_find_floorplan_error_message);
    }

    @Override
    public VisualNotification createNextBoothNotFoundRouteNotification() {
        return new ToastNotification(context, R.string.map_unable_to_find_next_booth);
    }

    @Override
    public VisualNotification createSmartRouteFirstTimeTutorialNotification() {
        // Unlike the no-booth alert, the tutorial supplies its own handler, so callers pass none.
        return new ButtonNotification(context, R.string.map_smart_route_tutorial_message_title, R.string.map_smart_route_tutorial_message,
                R.string.ok, new NotificationHandler() {
                    @Override
                    public void onNotificationDone() {

                    }
                });
    }
}
