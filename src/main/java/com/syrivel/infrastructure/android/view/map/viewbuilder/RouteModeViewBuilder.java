/*
 * Builds the route-mode map screen: it inflates the route-mode layout into the container, then
 * wires the route menu, zoom buttons, localization toggle and a GL map view to the shared event
 * bus. For the map view it also assembles a route pipeline: a shared position resolver, a caching
 * path resolver over floorplan queries, and a closest-route builder, all handed to the map
 * presenter. The resolver, dialog builder and notification builder are set at the start of
 * buildInto and kept in fields, so they must exist before initMapView reads them.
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
import com.syrivel.common.event.Event;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.commandresolver.MethodCommandResolver;
import com.syrivel.domain.map.builder.MapDialogBuilder;
import com.syrivel.domain.map.builder.MapNotificationBuilder;
import com.syrivel.domain.map.navigation.builder.ClosestRouteBuilder;
import com.syrivel.domain.map.navigation.builder.RouteBuilder;
import com.syrivel.domain.map.navigation.cursor.NavigationCursorFactory;
import com.syrivel.domain.map.navigation.visitable.VisitableLocationFactory;
import com.syrivel.domain.map.presenter.GlMapViewRouteModePresenter;
import com.syrivel.domain.map.presenter.RouteModeMenuPresenter;
import com.syrivel.domain.map.route.iterator.IteratorFactory;
import com.syrivel.domain.map.route.query.PathQueryFactory;
import com.syrivel.domain.map.route.resolver.CachedWayFindingPathResolver;
import com.syrivel.domain.map.route.resolver.WayFindingPathResolver;
import com.syrivel.domain.map.service.MapUIService;
import com.syrivel.domain.map.utils.MapPositionResolver;
import com.syrivel.domain.map.utils.PositionResolver;
import com.syrivel.domain.map.view.RouteModeMenuView;
import com.syrivel.domain.proxy.AnnotationInvocationHandler;
import com.syrivel.infrastructure.android.floorplan.shapeprovider.CompiledShapeProviderFactory;
import com.syrivel.infrastructure.android.utils.MethodCommandResolverFactory;
import com.syrivel.infrastructure.android.view.map.GLMapView;
import com.syrivel.infrastructure.android.view.map.LocalizationToggleButton;
import com.syrivel.infrastructure.android.view.map.builder.AndroidMapDialogBuilder;
import com.syrivel.infrastructure.android.view.map.builder.AndroidMapNotificationBuilder;
import com.syrivel.infrastructure.android.view.map.factory.AndroidMapViewContextMenuFactory;
import com.syrivel.infrastructure.android.view.map.factory.AndroidRouteShapeFactory;
import com.syrivel.infrastructure.android.view.map.factory.ViewEventFactory;
import com.syrivel.infrastructure.android.view.map.utils.MetaPointService;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;

public class RouteModeViewBuilder implements ViewBuilder {

	private ViewEventFactory viewEventFactory;
	private EventBus eventBus;
	private MapUIService mapService;
	private MapNotificationBuilder notificationBuilder;
	private MapDialogBuilder dialogFactory;
	/**
	 * Created first in buildInto and used to wrap the dialog builder in a proxy.
	 */
	private MethodCommandResolver resolver;

	public RouteModeViewBuilder(ViewEventFactory viewEventFactory, EventBus eventBus, MapUIService mapService) {
		this.viewEventFactory = viewEventFactory;
		this.eventBus = eventBus;
		this.mapService = mapService;
	}

	public void buildInto(ViewGroup root) {

		resolver = MethodCommandResolverFactory.createStatSenderCommandResolver(root.getContext());

		root.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(root.getContext());
		// Route mode uses its own layout, and the ids looked up below must exist in it.
		inflater.inflate(R.layout.map_layout_route_mode, root);

		dialogFactory = new AndroidMapDialogBuilder(root.getContext(), viewEventFactory, eventBus, new MetaPointService(root.getContext()));
		notificationBuilder = new AndroidMapNotificationBuilder(root.getContext());
		// The proxied dialog builder and the notification builder must both be set before
		// initMapView, whose presenter and visitable location factory receive them.
		dialogFactory = AnnotationInvocationHandler.createProxy(dialogFactory, MapDialogBuilder.class, resolver);

		initMenu(root);

		// Unlike browsing mode, the toggle button is configured and plugged into the bus in a
		// single step.
		initLocationToggleButton(root);

		initMapView(root);
	}

	private void initLocationToggleButton(View root) {
		LocalizationToggleButton localizationToggleButton = (LocalizationToggleButton) root.findViewById(R.id.mapToggleButtonMenu);
		localizationToggleButton.setEventBus(eventBus);
		localizationToggleButton.setEventFactory(viewEventFactory);
		eventBus.plug(localizationToggleButton);
	}

	private void initMenu(View root) {
		RouteModeMenuView menu = (RouteModeMenuView) root.findViewById(R.id.mapMenuView);
		// The presenter receives the menu here, and the menu gets the presenter back once the zoom
		// buttons are wired.
		RouteModeMenuPresenter presenter = new RouteModeMenuPresenter(menu, viewEventFactory, eventBus, mapService);

		ImageButton zoomInButton = (ImageButton) root.findViewById(R.id.mapZoomPlusButton);
		zoomInButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Event<?> zoomInEvent = viewEventFactory.newZoomInButtonPressedEvent();
				eventBus.push(zoomInEvent);
			}
		});

		ImageButton zoomOutButton = (ImageButton) root.findViewById(R.id.mapZoomMinusButton);
		zoomOutButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Event<?> zoomOutEvent = viewEventFactory.newZoomOutButtonPressedEvent();
				eventBus.push(zoomOutEvent);
			}
		});

		// The presenter is plugged into the bus before it is set on the menu.
		eventBus.plug(presenter);
		menu.setPresenter(presenter);
	}

	private void initMapView(ViewGroup root) {
		LinearLayout mapContainer = (LinearLayout) root.findViewById(R.id.mapContainer);
		mapContainer.removeAllViews();

		ShapeFactory shapeFactory = new ShapeFactory(root.getContext());

		Context context = root.getContext();
		Resources resources = context.getResources();

		// Receives Resources directly, where browsing mode passes a color it read beforehand.
		AndroidRouteShapeFactory androidRouteShapeFactory = new AndroidRouteShapeFactory(shapeFactory, resources);
		// A single position resolver instance is shared by the path query factory and the
		// presenter.
		PositionResolver positionResolver = new MapPositionResolver(context);
		// Path lookups go through a caching resolver over queries built from the map service's
		// floorplan provider.
		WayFindingPathResolver wayFindingPathResolver = new CachedWayFindingPathResolver(new PathQueryFactory(mapService.getFloorplanProvider(), positionResolver));
		VisitableLocationFactory visitableLocationFactory = new VisitableLocationFactory(notificationBuilder);
		MethodCommandResolverFactory.createStatSenderCommandResolver(root.getContext());
		// Combines the map service, the iterator and cursor factories, the path resolver and the
		// visitable location factory; the resulting route builder is handed to the presenter.
		RouteBuilder routeBuilder = new ClosestRouteBuilder(mapService, new IteratorFactory(), new NavigationCursorFactory(), wayFindingPathResolver, visitableLocationFactory);
		// In route mode the context menu factory goes straight to the map presenter; no separate
		// context menu component is plugged.
		AndroidMapViewContextMenuFactory androidMapViewContextMenuFactory = new AndroidMapViewContextMenuFactory(root, eventBus, viewEventFactory);

		GlMapViewRouteModePresenter presenter = new GlMapViewRouteModePresenter(mapService,
				viewEventFactory, eventBus, androidRouteShapeFactory, notificationBuilder, routeBuilder, dialogFactory, positionResolver, androidMapViewContextMenuFactory);

		GLMapView mapView = new GLMapView(root.getContext(), CompiledShapeProviderFactory.newBuilder(root.getContext()), shapeFactory, presenter);
		mapContainer.addView(mapView);

		// The GLMapView needs the presenter, which needs the shape factory, so the view reaches
		// the factory only after construction.
		androidRouteShapeFactory.setMapView(mapView);

		// Both the view and its presenter are plugged to receive bus events.
		eventBus.plug(mapView);
		eventBus.plug(presenter);
	}
}
