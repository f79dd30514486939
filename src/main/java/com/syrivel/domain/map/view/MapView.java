/*
 * Presenters load a floorplan by name, center or focus the view, and clear selection. load and
 * save keep small state in an IBundle, while the expensive pair keeps live objects in an
 * IObjectBundle.
 */
package com.syrivel.domain.map.view;

import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.IObjectBundle;
import com.syrivel.domain.map.utils.Rect;

/**
 * The map display the presenters drive.
 */
public interface MapView {

    void loadFloorplan(String floorplanName);

    void centerMap(float x, float y);

    void clearBoothSelection();

    void focusOnRect(Rect rect, float screenProportion);

    void focusOnBooth(String boothID);

    void load(IBundle input);

    void save(IBundle output);

    void loadExpensiveObject(IObjectBundle input);

    void saveExpensiveObject(IObjectBundle output);
}
