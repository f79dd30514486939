/*
 * Builds the browsing-mode map screen inside a given container. It clears the container, inflates
 * the map layout, then wires the menu, zoom buttons, localization toggle, GL map view with its
 * presenter, and the way-finding and context-menu components to the shared event bus. The dialog
 * and notification builders are created at the start of buildInto and kept in fields, so the
 * private init helpers hand the same instances to every presenter and component. The helpers must
 * run after inflation because each one looks its views up by id.
 */
package com.syrivel.infrastructure.android.view.map.viewbuilder;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.syrivel.android.R;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.commandresolver.MethodCommandResolver;
import com.syrivel.domain.map.builder.MapDialogBuilder;
import com.syrivel.domain.map.builder.MapNotificationBuilder;
import com.syrivel.domain.map.presenter.BrowsingModeMenuPresenter;
import com.syrivel.domain.map.presenter.GLMapViewBrowsingModePresenter;
import com.syrivel.domain.map.presenter.SmartRouteBrowsingModeMapPresenter;
import com.syrivel.domain.map.service.MapUIService;
import com.syrivel.domain.proxy.AnnotationInvocationHandler;
import com.syrivel.infrastructure.android.floorplan.shapeprovider.CompiledShapeProviderFactory;
import com.syrivel.infrastructure.android.utils.MethodCommandResolverFactory;
import com.syrivel.infrastructure.android.view.map.GLMapView;
import com.syrivel.infrastructure.android.view.map.LocalizationToggleButton;
import com.syrivel.infrastructure.android.view.map.builder.AndroidMapDialogBuilder;
import com.syrivel.infrastructure.android.view.map.builder.AndroidMapNotificationBuilder;
import com.syrivel.infrastructure.android.view.map.component.BrowsingModeContextMenuComponent;
import com.syrivel.infrastructure.android.view.map.component.WayFindingComponent;
import com.syrivel.infrastructure.android.view.map.factory.AndroidBrowsingModeShapeFactory;
import com.syrivel.infrastructure.android.view.map.factory.AndroidMapViewContextMenuFactory;
import com.syrivel.infrastructure.android.view.map.factory.ViewEventFactory;
import com.syrivel.infrastructure.android.view.map.menu.BrowsingModeMapMenu;
import com.syrivel.infrastructure.android.view.map.utils.MetaPointService;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;

public class BrowsingModeViewBuilder implements ViewBuilder {


	private ViewEventFactory viewEventFactory;
	private EventBus eventBus;
	private MapUIService mapService;
	/**
	 * Both builder fields are null until buildInto assigns them, and each call replaces them, so
	 * the private init methods are only valid when called from inside buildInto.
	 */
	private MapNotificationBuilder notificationBuilder;
	private MapDialogBuilder dialogFactory;

	public BrowsingModeViewBuilder(ViewEventFactory viewEventFactory, EventBus eventBus, MapUIService mapService) {
		this.viewEventFactory = viewEventFactory;
		this.eventBus = eventBus;
		this.mapService = mapService;
	}

	/**
	 * Each call discards whatever root held and builds a fresh set of views, presenters and
	 * builders; this method unplugs nothing from the event bus, so objects plugged by an earlier
	 * call are not removed here.
	 */
	public void buildInto(ViewGroup root) {

		root.removeAllViews();

		dialogFactory = new AndroidMapDialogBuilder(root.getContext(), viewEventFactory, eventBus, new MetaPointService(root.getContext()));

		notificationBuilder = new AndroidMapNotificationBuilder(root.getContext());

		MethodCommandResolver resolver = MethodCommandResolverFactory.createStatSenderCommandResolver(root.getContext());
		// Replaces the plain dialog builder with a MapDialogBuilder proxy routed through the
		// resolver; this must precede initMenu and the context menu component so both receive the
		// proxy rather than the plain instance.
		dialogFactory = AnnotationInvocationHandler.createProxy(dialogFactory, MapDialogBuilder.class, resolver);

		LayoutInflater inflater = LayoutInflater.from(root.getContext());
		// Inflating into root attaches the layout to it, and every findViewById in the helpers
		// below depends on this having run first.
		inflater.inflate(R.layout.map_layout, root);

		// initMenu also gives the localization toggle button its bus and event factory, but the
		// button is only plugged into the bus at the end of buildInto.
		initMenu(root);

		initMapView(root);

		// Reads the notificationBuilder field, so it must come after that field is assigned above.
		initRoutePresenter(root.getContext());

		WayFindingComponent wayFindingComponent = new WayFindingComponent(mapService, viewEventFactory, eventBus, notificationBuilder);
		eventBus.plug(wayFindingComponent);

		AndroidMapViewContextMenuFactory androidMapViewContextMenuFactory = new AndroidMapViewContextMenuFactory(root, eventBus, viewEventFactory);
		// Reads the same way-finding resource flag that initRoutePresenter checks and passes it to
		// the context menu component as a plain boolean.
		boolean wayFindingActivated = root.getResources().getBoolean(R.bool.feature_way_finding_activated);
		BrowsingModeContextMenuComponent contextMenuComponent = new BrowsingModeContextMenuComponent(androidMapViewContextMenuFactory, dialogFactory, mapService, wayFindingActivated, viewEventFactory, root.getContext());
		eventBus.plug(contextMenuComponent);

		plugToggleButtonToEventBus(root);
	}

	private void plugToggleButtonToEventBus(ViewGroup root) {
		LocalizationToggleButton toggleButton = (LocalizationToggleButton) root.findViewById(R.id.mapToggleButtonMenu);
		eventBus.plug(toggleButton);
	}

	/**
	 * Registers a smart-route presenter only when both the smart route and way-finding resource
	 * flags are true; if either is false, no route presenter is created and nothing is added to
	 * the bus.
	 */
	private void initRoutePresenter(Context context) {
		Resources resources = context.getResources();
		boolean smartRouteEnabled = resources.getBoolean(R.bool.feature_smart_route_activated);
		boolean wayFindingEnabled = resources.getBoolean(R.bool.feature_way_finding_activated);
		if (smartRouteEnabled && wayFindingEnabled) {
			SmartRouteBrowsingModeMapPresenter smartRouteBrowsingModeMapPresenter = new SmartRouteBrowsingModeMapPresenter(mapService, notificationBuilder);
			smartRouteBrowsingModeMapPresenter.listenTo(eventBus);
		}
	}

	/**
	 * The casts assume map_layout declares these ids with these view types; a wrong type throws
	 * ClassCastException, and a missing id makes findViewById return null, failing on the first
	 * setter call.
	 */
	private void initMenu(View root) {
		BrowsingModeMapMenu menu = (BrowsingModeMapMenu) root.findViewById(R.id.mapMenuBrowsing);
		menu.setEventBus(eventBus);
		menu.setViewFactory(viewEventFactory);

		ImageButton zoomInButton = (ImageButton) root.findViewById(R.id.mapZoomPlusButton);
		// The zoom buttons only push a new event on the bus for each click; the actual zoom is
		// left to whatever is plugged in to receive it.
		zoomInButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				eventBus.push(viewEventFactory.newZoomInButtonPressedEvent());
			}
		});

		ImageButton zoomOutButton = (ImageButton) root.findViewById(R.id.mapZoomMinusButton);
		zoomOutButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				eventBus.push(viewEventFactory.newZoomOutButtonPressedEvent());
			}
		});

		LocalizationToggleButton localizationToggleButton = (LocalizationToggleButton) root.findViewById(R.id.mapToggleButtonMenu);
		localizationToggleButton.setEventBus(eventBus);
		localizationToggleButton.setEventFactory(viewEventFactory);

		// The presenter and the menu refer to each other: the menu is passed in here and the
		// presenter is then set back on the menu.
		BrowsingModeMenuPresenter menuPresenter = new BrowsingModeMenuPresenter(dialogFactory,
				viewEventFactory, eventBus, mapService, menu);
		menu.setPresenter(menuPresenter);
		eventBus.plug(menuPresenter);

	}

	/**
	 * The presenter needs the shape factory, the GLMapView needs the presenter, and the shape
	 * factory needs the view, so the view is given to the factory only after it has been
	 * constructed.
	 */
	private void initMapView(ViewGroup root) {
		LinearLayout mapContainer = (LinearLayout) root.findViewById(R.id.mapContainer);
		// Clears any view left in the container so that only the new map view is attached.
		mapContainer.removeAllViews();

		ShapeFactory shapeFactory = new ShapeFactory(root.getContext());
		// The path color is read once here and fixed into the shape factory for the life of this
		// view.
		int wayPointColor = root.getResources().getColor(R.color.map_way_finding_path_color);
		AndroidBrowsingModeShapeFactory androidWayfindingShapeBuilder = new AndroidBrowsingModeShapeFactory(shapeFactory, wayPointColor);
		GLMapViewBrowsingModePresenter presenter = new GLMapViewBrowsingModePresenter(mapService,
				viewEventFactory, eventBus, androidWayfindingShapeBuilder, notificationBuilder);

		GLMapView mapView = new GLMapView(root.getContext(), CompiledShapeProviderFactory.newBuilder(root.getContext()), shapeFactory, presenter);
		mapContainer.addView(mapView);

		androidWayfindingShapeBuilder.setMapView(mapView);

		// Both the view and its presenter are plugged so that each receives bus events.
		eventBus.plug(mapView);
		eventBus.plug(presenter);
	}
}
