/*
 * Receives the updates a route step applies: the next-booth label with its index, the shown
 * floorplan, and focus either on a rectangle scaled by screenProportion or on one booth, with or
 * without scrolling.
 */
package com.syrivel.domain.map.navigation;

import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.utils.Rect;

/**
 * The view a visited route location updates.
 */
public interface RouteView {

    void setNextBoothLabel(VisitableBooth currentBooth, VisitableBooth nextBooth, int currentBoothIndex);

    void switchFloorplan(String floorplanName);

    void focusOnRect(Rect bounds, float screenProportion);

    void focusOnBooth(String boothForeignID, boolean scroll);
}
