/*
 * Declares the factory methods the map layer uses to get its dialogs, each returning a Dialog or
 * the more specific StateDialog or ProgressDialog. Results come back through the listener or
 * handler arguments passed in, such as the search and way-finding listeners, a dismiss handler and
 * an OK/cancel handler.
 */
package com.syrivel.domain.map.builder;

import com.syrivel.domain.annotation.EventStat;
import com.syrivel.domain.annotation.Param1;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.dialog.Dialog;
import com.syrivel.domain.map.dialog.ProgressDialog;
import com.syrivel.domain.map.dialog.StateDialog;
import com.syrivel.domain.map.dialog.result.DismissDialogHandler;
import com.syrivel.domain.map.dialog.result.OkCancelDialogHandler;
import com.syrivel.infrastructure.android.activity.map.LocationSearchDialog;
import com.syrivel.infrastructure.android.activity.map.WayFindingDialog;
import com.syrivel.infrastructure.android.service.data.EventStatType;

public interface MapDialogBuilder {

    /**
     * Annotated with the VIEW_EXHIBITOR_FROM_MAP stat type, with the exhibitor ID marked as
     * Param1, so renaming or reordering this parameter must keep the annotation on it.
     */
    @EventStat(type = EventStatType.VIEW_EXHIBITOR_FROM_MAP)
    Dialog createViewExhibitorDialog(@Param1 int exhitorID);

    Dialog createSearchLocationDialogIntent(String locationQuery, LocationSearchDialog.LocationDialogListener onSearchLocationDialogResult);

    Dialog createSwitchMapDialog();

    Dialog createShowMapInfoDialog();

    Dialog createLayerSelectionDialog();

    /**
     * Returns a StateDialog rather than a plain Dialog; the listener passed in is the callback the
     * way-finding dialog toward destinationPosition is built with.
     */
    StateDialog createWayFindingDialog(WayFindingDialog.WayFindingDialogListener onClickListener, MapPosition destinationPosition);

    /**
     * The dismiss handler passed in is the hook for this progress dialog being dismissed.
     */
    ProgressDialog createRetrieveLocationProgressDialog(DismissDialogHandler dismissDialogHandler);

    Dialog createSmartRouteInstructionAlert(OkCancelDialogHandler okCancelDialogHandler);
}
