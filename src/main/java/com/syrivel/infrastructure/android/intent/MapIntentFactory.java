/*
 * Builds intents for the map screens. A map page ID is the root_map_portrait_page_id string
 * followed by a floorplan name. buildMapPageName and the route-to broadcast build that ID by
 * concatenation, and buildGoToMapIntent with a page ID takes it apart again. The bare root ID
 * leads to the map list page, and any other ID leads to MapActivity for that floorplan.
 */
package com.syrivel.infrastructure.android.intent;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.infrastructure.android.activity.map.MapActivity;
import com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer.NavigationIntentReceiverUtil;

public class MapIntentFactory {

    public static final String FLOORPLAN_NAME = "FLOORPLAN_NAME";
    public static final String ROUTE_TO_BOOTH_KEY = "ROUTE_TO_BOOTH";

    public static Intent buildGoToMapIntent(Context context, Intent broadcastedIntent, String pageID) {

        Intent intent = null;

        // pageID must not be null, since equals is called on it, and the comparison is exact.
        String mapRooPageId = context.getString(R.string.root_map_portrait_page_id);
        if (pageID.equals(mapRooPageId)) {
            intent = MapIntentFactory.buildGoToMapListIntent(context, broadcastedIntent);
        } else {
            // Replacing the root ID with an empty string undoes buildMapPageName: with root ID
            // "map", page ID "mapHallA" gives "HallA".
            String floorplanName = StringUtils.replaceWithIgnoreCase(pageID, mapRooPageId, "");
            intent = MapIntentFactory.buildGoToMapIntent(context, floorplanName);
            // Extras copied from the broadcast after the intent is built: the booth to focus, the
            // page key and the route destination.
            NavigationIntentReceiverUtil.copyBroadcastedIntentExtrasInIntent(broadcastedIntent, intent, IntentFactory.TARGET_PARAMETER_VALUE);
            NavigationIntentReceiverUtil.copyBroadcastedIntentExtrasInIntent(broadcastedIntent, intent, "PAGE_KEY");
            NavigationIntentReceiverUtil.copyBroadcastedIntentExtrasInIntent(broadcastedIntent, intent, ROUTE_TO_BOOTH_KEY);
        }

        return intent;
    }

    public static String buildMapPageName(Context context, String floorplanName) {
        String mapRooPageId = context.getString(R.string.root_map_portrait_page_id);

        return mapRooPageId + floorplanName;
    }

    public static Intent buildGoToMapListIntent(Context context, Intent broadcastedIntent) {
        return NavigationIntentFactory.buildGoToPageIntent(context, context.getString(R.string.root_map_portrait_page_id));
    }

    public static Intent buildGoToMapIntent(Context context, String floorplanName) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra(FLOORPLAN_NAME, floorplanName);
        intent.putExtra("PAGE_KEY", buildMapPageName(context,floorplanName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Adds the booth to focus under TARGET_PARAMETER_VALUE, the same key that is copied from
     * broadcasts above.
     */
    public static Intent buildGoToMapIntent(Context context, String floorplanName, String boothIDToFocus) {
        Intent intent = buildGoToMapIntent(context, floorplanName);
        intent.putExtra(IntentFactory.TARGET_PARAMETER_VALUE, boothIDToFocus);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The page ID is built the same way as in buildMapPageName. ROUTE_TO_BOOTH_KEY is one of the
     * extras buildGoToMapIntent copies from a broadcast intent.
     */
    public static Intent buildGoToMapBroadcastIntentWithRouteTo(Context context, String floorplanName, String destinationBooth) {
        Intent intent = NavigationIntentFactory.buildGoToPageIntent(context, context.getString(R.string.root_map_portrait_page_id)+floorplanName);
        intent.putExtra(ROUTE_TO_BOOTH_KEY, destinationBooth);
        return intent;
    }

    public static Intent buildGoToMapListBroadcastIntent(Context context) {
        String mapRooPageId = context.getString(R.string.root_map_portrait_page_id);
        Intent intent = NavigationIntentFactory.buildGoToPageIntent(context, mapRooPageId);

        return intent;
    }
}
