/*
 * Builds the map screen's dialogs from one Context, event factory, event bus and meta-point
 * service given at construction. Most methods wrap the context in a concrete dialog class and
 * return it. The switch-map and view-exhibitor dialogs are anonymous Dialogs whose show() acts at
 * once instead of displaying a window. The layer-selection dialog also ties layer visibility to
 * stored preferences: the saved set of visible layer type IDs is read when the dialog is built and
 * written back after each toggle.
 */
package com.syrivel.infrastructure.android.view.map.builder;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.gui.LocationSelectionActivity;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.common.event.Event;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.builder.MapDialogBuilder;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.dialog.Dialog;
import com.syrivel.domain.map.dialog.ProgressDialog;
import com.syrivel.domain.map.dialog.StateDialog;
import com.syrivel.domain.map.dialog.result.DismissDialogHandler;
import com.syrivel.domain.map.dialog.result.OkCancelDialogHandler;
import com.syrivel.infrastructure.android.activity.map.LocationSearchDialog;
import com.syrivel.infrastructure.android.activity.map.WayFindingDialog;
import com.syrivel.infrastructure.android.intent.MapIntentFactory;
import com.syrivel.infrastructure.android.service.NavigationService;
import com.syrivel.infrastructure.android.service.data.EventStatType;
import com.syrivel.infrastructure.android.view.map.dialog.LayerSelectionDialog;
import com.syrivel.infrastructure.android.view.map.dialog.LoadingDialog;
import com.syrivel.infrastructure.android.view.map.dialog.OkCancelDialog;
import com.syrivel.infrastructure.android.view.map.dialog.ShowMapInfoDialog;
import com.syrivel.infrastructure.android.view.map.factory.ViewEventFactory;
import com.syrivel.infrastructure.android.view.map.layer.Layer;
import com.syrivel.infrastructure.android.view.map.layer.LayersListView;
import com.syrivel.infrastructure.android.view.map.utils.MetaPointService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

/**
 * Android implementation of the {@link MapDialogBuilder}.
 */
public class AndroidMapDialogBuilder implements MapDialogBuilder {
    /**
     * Passed to every dialog built here and used to open the stored preferences.
     */
    private Context context;
    private ViewEventFactory eventFactory;
    private EventBus eventBus;
    private MetaPointService metaPointService;


    public AndroidMapDialogBuilder(Context context, ViewEventFactory eventFactory, EventBus eventBus,
                                   MetaPointService metaPointService) {
        this.context = context;
        this.eventFactory = eventFactory;
        this.eventBus = eventBus;
        this.metaPointService = metaPointService;
    }

    @Override
    public Dialog createSearchLocationDialogIntent(String text, LocationSearchDialog.LocationDialogListener listener) {
        return new LocationSearchDialog(context, listener, text);
    }

    @Override
    public StateDialog createWayFindingDialog(WayFindingDialog.WayFindingDialogListener listener, MapPosition mapPosition) {
        return new WayFindingDialog(context, listener, mapPosition);
    }

    private Intent createSearchBoothDialogIntent(String hintText, String defaultString) {
        Intent intent = new Intent(context, LocationSelectionActivity.class);
        if (StringUtils.isNotNullAndNotEmpty(hintText)) {
            intent.putExtra("INTENT_KEY_CUSTOM_HINT_TEXT", hintText);
        }
        if (StringUtils.isAllStringNotNullAndNotEmpty(defaultString)) {
            intent.putExtra("INTENT_KEY_DEFAULT_SEARCH", defaultString);
        }
        return intent;
    }

    @Override
    public Dialog createShowMapInfoDialog() {
        return new ShowMapInfoDialog(context);
    }

    @Override
    public Dialog createLayerSelectionDialog() {
        List<Layer> metaPointsLayersList = metaPointService.buildMetaPointsLayersList();

        // Preferences are read once here to set the initial state; the listener below reopens them
        // on each change.
        SherpaPreferences sherpaPreferences = SherpaPreferences.open(context);
        Short[] savedLayersID = sherpaPreferences.getStoreLayersFilterID();
        // A layer starts visible only if its type ID is among the saved IDs; with saved IDs {1,
        // 3}, layers 1 and 3 are shown and layer 2 is hidden.
        for (Layer layer : metaPointsLayersList) {
            layer.setVisible(ArrayUtils.contains(savedLayersID, layer.getTypeID()));
        }

        // Runs on each visibility toggle. It first notifies the bus, then persists the new visible
        // set so the next dialog starts from it.
        LayersListView.LayersChangedListener layerChange = new LayersListView.LayersChangedListener() {
            @Override
            public void onLayerChange(Layer layer) {
                Event<?> layerChangedEvent;
                // The layer's visibility at this point decides which event is sent, so the event
                // always matches the new state.
                if (layer.isVisible()) {
                    layerChangedEvent = eventFactory.createOnMetapointBecameVisibleEvent(layer.getTypeID());
                } else {
                    layerChangedEvent = eventFactory.createOnMetapointBecameInvisibleEvent(layer.getTypeID());
                }
                eventBus.push(layerChangedEvent);

                // Rereads the stored IDs instead of reusing savedLayersID, so earlier toggles in
                // the same dialog are kept. The copy into an ArrayList is needed because the list
                // from Arrays.asList is fixed-size and would reject add and remove.
                SherpaPreferences prefs = SherpaPreferences.open(context);
                List<Short> currentSavedLayers = new ArrayList<Short>(Arrays.asList(prefs.getStoreLayersFilterID()));
                if (!layer.isVisible()) {
                    if (currentSavedLayers.contains(layer.getTypeID())) {
                        // The cast to Short selects List.remove(Object); a primitive short would
                        // pick the int-index overload and remove by position instead.
                        currentSavedLayers.remove((Short) layer.getTypeID());
                    }
                } else {
                    // Checking first keeps the IDs unique. For example, with stored [1, 3],
                    // showing layer 2 stores [1, 3, 2]; then hiding layer 3 stores [1, 2]; showing
                    // layer 1 again leaves it unchanged.
                    if (!currentSavedLayers.contains(layer.getTypeID())) {
                        currentSavedLayers.add(layer.getTypeID());
                    }
                }
                prefs.storeLayersFilterID(currentSavedLayers.toArray(new Short[0]));
            }
        };
        return new LayerSelectionDialog(eventBus, eventFactory, context, metaPointsLayersList, layerChange);
    }

    @Override
    public Dialog createSwitchMapDialog() {
        // No window appears: show() only pushes an event carrying the go-to-map-list broadcast
        // intent, and the switch is left to whoever handles that event on the bus.
        return new Dialog() {
            @Override
            public void show() {
                Event<?> switchActivityEvent = eventFactory.createSwitchActivityEvent(MapIntentFactory.buildGoToMapListBroadcastIntent(context));
                eventBus.push(switchActivityEvent);
            }
        };
    }

    @Override
    public Dialog createViewExhibitorDialog(final int exhibitorId) {
        return new Dialog() {
            @Override
            public void show() {
                StatisticsFacade.sendStat(context, EventStatType.VIEW_EXHIBITOR_FROM_MAP, "Map", String.valueOf(exhibitorId));
                NavigationService.gotoExhibitor(context, exhibitorId);
            }
        };
    }

    @Override
    public ProgressDialog createRetrieveLocationProgressDialog(DismissDialogHandler resultHandler) {
        // The lookup message is resolved from resources when the dialog is built, not when it is
        // shown.
        return new LoadingDialog(context, context.getString(R.string.geolocation_lookup_dialog_content), resultHandler);
    }

    @Override
    public Dialog createSmartRouteInstructionAlert(OkCancelDialogHandler resultHandler) {
        return new OkCancelDialog(context, R.string.map_smart_route_instruction_message_title, R.string.map_smart_route_instruction_message, resultHandler);
    }
}
