/*
 * Stands in for a leg without a path. Visiting it shows a not-found notification and then visits
 * the wrapped location, and drawing it simply draws that wrapped location.
 */
package com.syrivel.domain.map.navigation.visitable;

import com.syrivel.domain.map.builder.MapNotificationBuilder;
import com.syrivel.domain.map.model.Route;
import com.syrivel.domain.map.navigation.RouteView;
import com.syrivel.domain.map.navigation.VisitableLocationRenderer;
import com.syrivel.domain.map.notification.VisualNotification;

public class NotFoundLocation implements VisitableLocation {

    private MapNotificationBuilder notificationBuilder;
    private VisitableLocation lastLocation;

    NotFoundLocation(MapNotificationBuilder notificationBuilder, VisitableLocation lastLocation) {
        this.notificationBuilder = notificationBuilder;
        this.lastLocation = lastLocation;
    }

    @Override
    public void visit(RouteView view, Route route) {
        // A wrapped not-found location shows its own notification, so skipping it here keeps a
        // chain of them to one notification per visit.
        if (!(lastLocation instanceof NotFoundLocation)) {
            VisualNotification mapNotFoundNotification =
                    notificationBuilder.createNextBoothNotFoundRouteNotification();
            
            mapNotFoundNotification.show();
        }
        
        lastLocation.visit(view, route);
    }

    @Override
    public void draw(VisitableLocationRenderer renderer, Route currentRoute) {
        lastLocation.draw(renderer, currentRoute);
    }
}
