/*
 * Menu view for browsing mode, built on a context-menu view typed by the way-finding menu factory.
 * It reports whether way-finding or smart-route mode is on and adds or clears each menu action.
 */
package com.syrivel.domain.map.view;

import com.syrivel.domain.map.factory.WayFindingContextMenuFactory;
import com.syrivel.domain.menu.ContextMenuAvailableView;

public interface BrowsingModeMenuView extends ContextMenuAvailableView<WayFindingContextMenuFactory> {
	boolean wayFindingIsActivated();
	boolean smartRouteIsActivated();
	
	void addSearchAction();
	void addGetInfoAction();
	void addSwitchFloorplanAction();
	void addGoToSmartRouteModeAction();
	void addShowLayerAction();
	void addCreateWayFindingAction();
	void removeAllActions();
	
}
