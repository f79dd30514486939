/*
 * Browsing-mode map menu that serves as the view of a BrowsingModeMenuPresenter. Setting the
 * presenter calls its onBuildMenu at once. Each add...Action method appends an image button whose
 * tap is forwarded to a matching presenter handler. Boolean resources report whether way finding
 * and smart route are enabled. The stored event bus and event factory are passed into the
 * context-menu factory it creates.
 */
package com.syrivel.infrastructure.android.view.map.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syrivel.android.R;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.factory.WayFindingContextMenuFactory;
import com.syrivel.domain.map.presenter.BrowsingModeMenuPresenter;
import com.syrivel.domain.map.view.BrowsingModeMenuView;
import com.syrivel.infrastructure.android.view.map.MapImageAction;
import com.syrivel.infrastructure.android.view.map.MapMenuAction;
import com.syrivel.infrastructure.android.view.map.MapMenuView;
import com.syrivel.infrastructure.android.view.map.factory.AndroidWayFindingContextMenuFactory;
import com.syrivel.infrastructure.android.view.map.factory.ViewEventFactory;

public class BrowsingModeMapMenu extends MapMenuView implements BrowsingModeMenuView {

	
	/**
	 * Read only when an action is tapped, so it must be set before any button is pressed.
	 */
	private BrowsingModeMenuPresenter presenter;
    private EventBus eventBus;
    private ViewEventFactory viewFactory;

	public BrowsingModeMapMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * onBuildMenu runs at once, so any calls the presenter makes back into this view during the
	 * build happen before setPresenter returns.
	 */
	public void setPresenter(BrowsingModeMenuPresenter presenter) {
		this.presenter = presenter;
		presenter.onBuildMenu();
	}


	@Override
	public void addGetInfoAction() {
		MapMenuAction getInfoAction = new MapImageAction(R.drawable.info_m) {
			@Override
			public void performAction(View view) {
				presenter.onShowMapInfoButtonClicked();
			}
		};
		addAction(getInfoAction);
	}


	@Override
	public void addShowLayerAction() {
		MapMenuAction showLayersDialogAction = new MapImageAction(R.drawable.layers_m) {
			@Override
			public void performAction(View view) {
				presenter.onShowLayersSelectionDialog();
			}
		};
		addAction(showLayersDialogAction);
	}


	@Override
	public void addSearchAction() {
		MapMenuAction searchAction = new MapImageAction(R.drawable.search_m) {
			@Override
			public void performAction(View view) {
				presenter.onSearchBoothMenuItemClicked();
			}
		};
		addAction(searchAction);
	}


	@Override
	public void addCreateWayFindingAction() {
		MapMenuAction createWayFindingAction = new MapImageAction(R.drawable.route_m) {
			@Override
			public void performAction(View view) {
				presenter.onWayFindingButtonClicked();
			}
		};
		addAction(createWayFindingAction);
	}


	@Override
	public void addSwitchFloorplanAction() {
		MapMenuAction switchFloorplanAction = new MapImageAction(R.drawable.switch_floorplan_m) {
			@Override
			public void performAction(View view) {
				presenter.onSwitchFloorplanButtonClicked();
			}
		};
		addAction(switchFloorplanAction);
	}


	@Override
	public void addGoToSmartRouteModeAction() {
		MapImageAction smartRouteAction = new MapImageAction(R.drawable.flag_one_off_black_m) {
			@Override
			public void performAction(View view) {
				presenter.onSmartRouteButtonClicked();
			}
		};
		addAction(smartRouteAction);
	}


    @Override
    public boolean smartRouteIsActivated(){
        // Smart route counts as active only if way finding is also enabled; when
        // feature_way_finding_activated is false, the smart-route flag is never read.
        return wayFindingIsActivated() && getResources().getBoolean(R.bool.feature_smart_route_activated);
    }

    @Override
    public boolean wayFindingIsActivated(){
        return getResources().getBoolean(R.bool.feature_way_finding_activated);
    }

    public void setViewFactory(ViewEventFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * eventBus and viewFactory stay null until their setters run, and this method passes whatever
     * they hold at call time, so both setters must be called first.
     */
    @Override
    public WayFindingContextMenuFactory createContextMenuFactory(){
        return new AndroidWayFindingContextMenuFactory(this, eventBus, viewFactory);
    }


}
