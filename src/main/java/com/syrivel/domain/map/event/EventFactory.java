/*
 * The one place that creates the map's events. Each method returns a new Event that keeps its
 * arguments and, when sent, calls one method on the matching listener type. Callers depend only on
 * this class and the Event interface, and most event classes can be built only here or within this
 * package, because their constructors are package-private.
 */
package com.syrivel.domain.map.event;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.common.event.Event;
import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.factory.OnLocationRequestedEvent;
import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.IObjectBundle;

public class EventFactory {

    public Event newSearchLocationSelectedEvent(MapPosition mapPosition) {
        return new OnSearchLocationSelectedEvent(mapPosition);
    }

    public Event newOnBoothSelectionClearedEvent() {
        return new OnBoothSelectionClearedEvent();
    }

    public Event createFloorplanChangedEvent(String floorplanName) {
        return new OnFloorplanChangedEvent(floorplanName);
    }

    /**
     * Load and save events both target SaveRestoreStateListener; the bundle is passed unchanged to
     * onLoad or onSave.
     */
    public Event newOnLoadEvent(IBundle input) {
        return new OnLoadStateEvent(input);
    }

    public Event newOnSaveEvent(IBundle output) {
        return new OnSaveStateEvent(output);
    }

    public Event createOnChangedToBrowsingModeEvent() {
        return new OnChangedToBrowsingModeEvent();
    }

    public Event createOnChangedToRouteModeEvent() {
        return new OnChangedToRouteModeEvent();
    }

    public Event newWayFindingClearedEvent() {
        return new OnWayFindingClearedEvent();
    }

    /**
     * Unlike the others, this event class comes from the factory package rather than this one.
     */
    public Event createLocationRequestedEvent() {
        return new OnLocationRequestedEvent();
    }

    /**
     * Next and previous requests carry no data, yet each call still builds a new instance.
     */
    public Event createOnRequestNextEvent() {
        return new OnRequestNext();
    }

    public Event createOnRequestPreviousEvent() {
        return new OnRequestPrevious();
    }

    public Event createOnRequestedActivityToBeCloseEvent() {
        return new OnRequestedActivityToBeCloseEvent();
    }

    public Event createOnRouteSizeChangedEvent(int routeSize) {
        return new OnRouteSizeChangedEvent(routeSize);
    }

    /**
     * The arguments are kept in this order and passed to the listener unchanged; the index is not
     * range-checked here.
     */
    public Event createCurrentNextBoothChangedEvent(Booth currentSelectedBooth, Booth nextBooth, int index) {
        return new OnCurrentNextBoothChangedEvent(currentSelectedBooth, nextBooth, index);
    }

    /**
     * The visible and invisible events take the same short ID but call different listener methods,
     * so swapping these two factories inverts visibility.
     */
    public Event createOnMetapointBecameInvisibleEvent(short metapointID) {
        return new OnMetapointBecameInvisibleEvent(metapointID);
    }

    public Event createOnMetapointBecameVisibleEvent(short metapointID) {
        return new OnMetapointBecameVisibleEvent(metapointID);
    }

    /**
     * Retain and restore pair up on SaveRestoreStateListener: this bundle goes to
     * onExpensiveObjectSaved, and the restored one goes to onExpensiveObjectRestored.
     */
    public Event createOnRetainExpensiveObjectEvent(IObjectBundle objectBundle) {
        return new OnRetainExpensiveObjectEvent(objectBundle);
    }

    public Event newOnExpensiveObjectRestoredEvent(IObjectBundle lastNonConfigurationInstance) {
        return new OnExpensiveObjectRestoredEvent(lastNonConfigurationInstance);
    }

    /**
     * The selected and changed events take the same position type but target different listener
     * interfaces.
     */
    public Event newUserPositionSelectedEvent(GeolocationPosition userLocation) {
        return new OnUserLocationSelectedEvent(userLocation);
    }

    public Event newUserPositionChangedEvent(GeolocationPosition coordinates) {
        return new OnUserPositionChangedEvent(coordinates);
    }

    public Event newUserPositionCanceledEvent() {
        return new OnUserPositionSelectionCanceled();
    }

    /**
     * The created and restored events are separate event classes wrapping the same kind of
     * PathCollection argument.
     */
    public Event newOnWayFindingCreated(PathCollection resultPath) {
        return new OnWayFindingCreatedEvent(resultPath);
    }

    public Event newOnWayFindingRestored(PathCollection resultPath) {
        return new OnWayFindingRestoredEvent(resultPath);
    }

    /**
     * The start position comes first and the destination second, and the event keeps them in that
     * order.
     */
    public Event newOnWayFindingSelected(MapPosition startLocation, MapPosition destinationLocation) {
        return new OnWayFindingSelectedEvent(startLocation, destinationLocation);
    }

    public Event newOnGeozoneClickedEvent(String geozoneForeignID) {
        return new OnGeozoneClickedEvent(geozoneForeignID);
    }
}
