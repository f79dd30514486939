/*
 * Sends a decorated intent through a location-request activity when it targets the map page and
 * carries a route-to-booth request; any other intent comes back unchanged. The original decorated
 * intent is put as an extra on the new activity intent, and a factory seeded with that same
 * original builds the replacement.
 */
package com.syrivel.smartaction.android.intentdecorator;

import android.content.Context;
import android.content.Intent;

import com.syrivel.atouch.infrastructure.android.intentdecorator.GeoLocationRequestActivity;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactoryImpl;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.IntentDecorator;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;
import com.syrivel.smartaction.R;

public class RouteToDecorator implements IntentDecorator {

    @Override
    public DecoratedIntent decorate(DecoratedIntent decoratedIntent, Context context) {
        IBundle extra = decoratedIntent.getOriginalIntent().getExtras();

        // Without a page key the intent is not a navigation request, so it passes through
        // undecorated.
        if (extra.containKey("PAGE_KEY")) {
            String pageId = extra.getString("PAGE_KEY");

            // This is a prefix match, so any page id that begins with the map page id string
            // counts as a map request.
            boolean isGoToMapIntent = pageId.startsWith(context.getString(R.string.root_map_portrait_page_id));
            boolean containRouteToBooth = extra.containKey("ROUTE_TO_BOOTH");

            if (isGoToMapIntent && containRouteToBooth) {
                Intent activityIntent = new Intent(context, GeoLocationRequestActivity.class);

                // NEW_TASK lets the activity start from a non-Activity context such as a broadcast
                // receiver.
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityIntent.putExtra("DECORATE_INTENT_KEY", decoratedIntent);

                decoratedIntent = new DecoratedIntentFactoryImpl(decoratedIntent).createActivityIntent(activityIntent);
            }
        }

        return decoratedIntent;
    }
}
