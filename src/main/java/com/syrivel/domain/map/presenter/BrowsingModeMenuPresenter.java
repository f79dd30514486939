/*
 * Builds the browsing-mode menu on the view and turns its actions into dialogs or into events
 * pushed on the event bus. It keeps two values fed by the bus: whether a route exists, set by the
 * way-finding created and restored events and unset by the cleared event, and the last user
 * position, which seeds every way-finding dialog. The way-finding button opens an empty selection
 * dialog while no route exists, and otherwise a context menu whose items start a new route, reopen
 * the dialog with its saved state, or clear the route. Choosing a route stores the dialog's state
 * in the service's persistent storage before the request event is pushed, and clearing the route
 * removes that entry. `listenTo` must run for either value to change.
 */
package com.syrivel.domain.map.presenter;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.common.event.Event;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.builder.MapDialogBuilder;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.dialog.Dialog;
import com.syrivel.domain.map.dialog.StateDialog;
import com.syrivel.domain.map.event.EventFactory;
import com.syrivel.domain.map.event.OnUserPositionChangedEvent;
import com.syrivel.domain.map.event.OnWayFindingClearedEvent;
import com.syrivel.domain.map.event.OnWayFindingCreatedEvent;
import com.syrivel.domain.map.event.OnWayFindingRestoredEvent;
import com.syrivel.domain.map.factory.WayFindingContextMenuCommandFactory;
import com.syrivel.domain.map.factory.WayFindingContextMenuFactory;
import com.syrivel.domain.map.listener.UserPositionChangedEventListener;
import com.syrivel.domain.map.listener.WayFindingListener;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.service.MapUIService;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.MemoryBundle;
import com.syrivel.domain.map.utils.NullBundle;
import com.syrivel.domain.map.view.BrowsingModeMenuView;
import com.syrivel.domain.menu.ContextMenu;
import com.syrivel.domain.menu.ContextMenuCommand;
import com.syrivel.domain.menu.ContextMenuItemClickHandler;
import com.syrivel.infrastructure.android.activity.map.LocationSearchDialog;
import com.syrivel.infrastructure.android.activity.map.WayFindingDialog;

public class BrowsingModeMenuPresenter implements WayFindingListener, UserPositionChangedEventListener {
    /**
     * Persistent-storage key for the way-finding dialog's state. It is written when a route is
     * chosen, read by the update-route menu item and removed when the route is cleared.
     */
    public static final String WAY_FINDING_DIALOG_STATE_KEY = "com.syrivel.domain.map.presenter.BrowsingModeMenuPresenter.wayFindingDialog";
    private MapDialogBuilder dialogFactory;
    private EventFactory eventFactory;
    private EventBus eventBus;
    private MapUIService mapService;
    private BrowsingModeMenuView view;
    private WayFindingDialog.WayFindingDialogListener dialogListener;
    /**
     * The dialog most recently made by `createWayFindingSelectDialog`. The shared listener saves
     * this dialog's state, and the listener only reaches a dialog through that method, so the
     * field is set before any selection callback runs.
     */
    private StateDialog wayFindingDialog;
    /**
     * Null until the first user-position event arrives, and handed unchanged to
     * `createWayFindingDialog`.
     */
    private MapPosition lastUserPosition;
    /**
     * Chooses between the selection dialog and the context menu in `onWayFindingButtonClicked`.
     */
    private boolean wayFindingExist = false;

    public BrowsingModeMenuPresenter(MapDialogBuilder mapDialogBuilder, EventFactory eventFactory,
                                     EventBus eventBus, MapUIService mapService, BrowsingModeMenuView view) {
        this.dialogFactory = mapDialogBuilder;
        this.eventFactory = eventFactory;
        this.eventBus = eventBus;
        this.mapService = mapService;
        this.view = view;
        // Made once and reused by every way-finding dialog this presenter creates.
        this.dialogListener = initListener(eventFactory, eventBus);
    }

    private WayFindingDialog.WayFindingDialogListener initListener(final EventFactory factory, final EventBus eventBus) {
        return new WayFindingDialog.WayFindingDialogListener() {

            @Override
            public void onWayFindingSelected(MapPosition start, MapPosition destination) {
                // The state is saved before the request is pushed, so the update-route menu item
                // can later rebuild the dialog from it.
                saveWayFindingDialogStateToPersistent(wayFindingDialog);
                Event<?> wayFindingRequestedEvent =
                        factory.newOnWayFindingSelected(start, destination);
                eventBus.push(wayFindingRequestedEvent);
            }
        };
    }

    private void saveWayFindingDialogStateToPersistent(StateDialog dialog) {
        IBundle persistentStorage = mapService.getPersistentStorage();
        // The dialog writes into a fresh MemoryBundle, which is then stored as one serializable
        // value under the key.
        MemoryBundle memoryBundle = new MemoryBundle();
        dialog.saveState(memoryBundle);
        persistentStorage.putSerializable(WAY_FINDING_DIALOG_STATE_KEY, memoryBundle);
    }

    public void onBuildMenu() {
        // The layer action is only offered when the service reports available meta points.
        boolean containLayers = !mapService.availableMetaPointIsEmpty();

        FloorplanProvider floorplanProvider = mapService.getFloorplanProvider();
        // With zero or one floorplan the switch action is left out. It needs at least two.
        boolean multipleFloorplans = floorplanProvider.getFloorplanCount() > 1;

        // Removing all actions first makes each call rebuild the menu in a fixed order: info,
        // layers, search, way-finding, floorplan switch, smart route.
        view.removeAllActions();
        view.addGetInfoAction();

        if (containLayers) {
            view.addShowLayerAction();
        }

        view.addSearchAction();
        if (view.wayFindingIsActivated()) {
            view.addCreateWayFindingAction();
        }

        if (multipleFloorplans) {
            view.addSwitchFloorplanAction();
        }

        if (view.smartRouteIsActivated()) {
            view.addGoToSmartRouteModeAction();
        }
    }

    public void onSearchBoothMenuItemClicked() {
        Dialog searchBoothDialog = this.dialogFactory.createSearchLocationDialogIntent("", new LocationSearchDialog.LocationDialogListener() {
            @Override
            public void onLocationSelected(MapPosition location) {
                // The chosen location goes out as an event rather than being handled here.
                Event<?> boothSelectedEvent =
                        BrowsingModeMenuPresenter.this.eventFactory.newSearchLocationSelectedEvent(location);
                BrowsingModeMenuPresenter.this.eventBus.push(boothSelectedEvent);
            }
        });
        searchBoothDialog.show();
    }

    public void onSwitchFloorplanButtonClicked() {
        Dialog switchMapDialog = dialogFactory.createSwitchMapDialog();
        switchMapDialog.show();
    }

    public void onSmartRouteButtonClicked() {
        Event<?> switchModeEvent = eventFactory.createOnChangedToRouteModeEvent();
        eventBus.push(switchModeEvent);
    }

    /**
     * Attaches the three item handlers to the menu through commands and then shows the menu, so
     * every item is wired before it can be clicked.
     */
    public void createWayFindingContextMenu() {
        WayFindingContextMenuFactory wayFindingContextMenuFactory = view.createContextMenuFactory();
        ContextMenu<WayFindingContextMenuCommandFactory> wayFindingContextMenu =
                wayFindingContextMenuFactory.createWayFindingContextMenu();
        WayFindingContextMenuCommandFactory contextMenuCommandFactory = wayFindingContextMenu.createContextMenuCommandFactory();

        ContextMenuItemClickHandler createNewRouteHandler = new ContextMenuItemClickHandler() {
            @Override
            public void onItemClick() {
                // A NullBundle is passed, so a new route starts from no saved state.
                createWayFindingSelectDialog(new NullBundle());
            }
        };
        ContextMenuItemClickHandler updateCurrentRouteRouteHandler = new ContextMenuItemClickHandler() {
            @Override
            public void onItemClick() {
                updateCurrentRouteContextMenuClicked();
            }
        };
        ContextMenuItemClickHandler clearRouteHandler = new ContextMenuItemClickHandler() {
            @Override
            public void onItemClick() {
                clearWayFindingButtonClicked();
            }
        };

        ContextMenuCommand attachHandlerToCreateNewRouteCommand =
                contextMenuCommandFactory.createAttachHandlerToCreateNewRouteCommand(createNewRouteHandler);
        ContextMenuCommand attachHandlerToUpdateRouteCommand =
                contextMenuCommandFactory.createAttachHandlerToUpdateRouteCommand(updateCurrentRouteRouteHandler);
        ContextMenuCommand attachHandlerToClearCommand =
                contextMenuCommandFactory.createAttachHandlerToClearCommand(clearRouteHandler);

        wayFindingContextMenu.executeCommand(attachHandlerToCreateNewRouteCommand);
        wayFindingContextMenu.executeCommand(attachHandlerToUpdateRouteCommand);
        wayFindingContextMenu.executeCommand(attachHandlerToClearCommand);

        wayFindingContextMenu.show();
    }

    private void updateCurrentRouteContextMenuClicked() {
        IBundle persistentStorage = mapService.getPersistentStorage();
        // Reads the state that `saveWayFindingDialogStateToPersistent` stored when the current
        // route was chosen.
        MemoryBundle savedState = persistentStorage.getSerializable(
                WAY_FINDING_DIALOG_STATE_KEY, MemoryBundle.newMemoryBundleFactory());
        createWayFindingSelectDialog(savedState);
    }

    private void clearWayFindingButtonClicked() {
        Event<?> onClearWayFindingRequestedEvent =
                eventFactory.newWayFindingClearedEvent();
        eventBus.push(onClearWayFindingRequestedEvent);
    }

    public void onWayFindingButtonClicked() {
        // Before any route exists there is nothing to update or clear, so the dialog opens
        // directly.
        if (!wayFindingExist) {
            createWayFindingSelectDialog(new NullBundle());
        } else {
            createWayFindingContextMenu();
        }
    }

    private void createWayFindingSelectDialog(IBundle savedInstance) {
        // A new dialog is created on every call and replaces the field, so the listener saves the
        // state of the dialog the user actually used.
        wayFindingDialog = dialogFactory.createWayFindingDialog(dialogListener, lastUserPosition);
        // State is restored before `show`, so the dialog first appears with the saved values.
        wayFindingDialog.restoreState(savedInstance);
        wayFindingDialog.show();
    }

    public void onShowLayersSelectionDialog() {
        Dialog layerSelectionDialog = dialogFactory.createLayerSelectionDialog();
        layerSelectionDialog.show();
    }

    public void onShowMapInfoButtonClicked() {
        Dialog showMapInfoDialog = dialogFactory.createShowMapInfoDialog();
        showMapInfoDialog.show();
    }

    @Override
    public void onWayFindingCreated(PathCollection resultPath) {
        this.wayFindingExist = true;
    }

    @Override
    public void onWayFindingRestored(PathCollection resultPath) {
        this.wayFindingExist = true;
    }

    @Override
    public void onWayFindingCleared() {
        this.wayFindingExist = false;
        // The saved dialog state is dropped together with the route, so the update-route item
        // cannot reopen the old route's values.
        mapService.getPersistentStorage().remove(WAY_FINDING_DIALOG_STATE_KEY);
    }


    @Override
    public void listenTo(EventBus eventBus) {
        eventBus.register(OnWayFindingCreatedEvent.class, this);
        eventBus.register(OnWayFindingClearedEvent.class, this);
        eventBus.register(OnUserPositionChangedEvent.class, this);
        eventBus.register(OnWayFindingRestoredEvent.class, this);
    }

    @Override
    public void onUserPositionChanged(GeolocationPosition position) {
        // Stored as a map position because that is the form `createWayFindingDialog` takes.
        this.lastUserPosition = MapPosition.newPosition(position);
    }
}
