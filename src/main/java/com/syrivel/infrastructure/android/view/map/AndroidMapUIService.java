/*
 * Supplies the map screen's Android-backed services from one activity. The floorplan provider,
 * data provider factory and persistent location store are created on first request and then reused
 * for the life of this object, so repeated calls return the same instances. Position resolvers,
 * path query factories and meta-point services are built fresh on every call. Floorplan existence
 * checks, coordinate building and way-finding queries all go through getFloorplanProvider, so they
 * share the one cached provider.
 */
package com.syrivel.infrastructure.android.view.map;

import android.app.Activity;

import com.syrivel.domain.map.builder.MapCoordinateBuilder;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.factory.MapDataProviderFactory;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.query.PathQuery;
import com.syrivel.domain.map.route.query.PathQueryFactory;
import com.syrivel.domain.map.service.MapUIService;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.MapPositionResolver;
import com.syrivel.domain.map.utils.PositionResolver;
import com.syrivel.infrastructure.android.floorplan.AndroidFloorplanProvider;
import com.syrivel.infrastructure.android.utils.SerializerFactory;
import com.syrivel.infrastructure.android.view.map.factory.AndroidMapDataProviderFactory;
import com.syrivel.infrastructure.android.view.map.layer.Layer;
import com.syrivel.infrastructure.android.view.map.utils.MetaPointService;

import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class AndroidMapUIService implements MapUIService {

	
	/**
	 * Key under which the default floorplan id is stored in persistent storage;
	 * getDefaultFloorplanBundleKey hands it to callers.
	 */
	public static final String DEFAULT_FLOORPLAN_SAVED_KEY = "default.floorplan.id" ;
	
	private IBundle locationSerializer;
	private Activity owner;
	private AndroidFloorplanProvider currentFloorplanProvider;
	private AndroidMapDataProviderFactory androidMapDataProviderFactory;

	public AndroidMapUIService(Activity owner) {
		this.owner = owner ;
	}
	
	@Override
	public MapDataProviderFactory getProviderFactory() {
		// Created on the first call; every later call returns the same factory.
		if (androidMapDataProviderFactory == null) {
			androidMapDataProviderFactory = new AndroidMapDataProviderFactory(owner) ;
		}
		return androidMapDataProviderFactory ;
	}

	@Override
	public FloorplanProvider getFloorplanProvider() {
		if (currentFloorplanProvider == null) {
			this.currentFloorplanProvider = new AndroidFloorplanProvider(owner) ;
		}		
		return currentFloorplanProvider ;
	}

	@Override
	public IBundle getPersistentStorage() {
		if (locationSerializer == null) {
			// Created once from the application context and shared by all later callers of
			// getPersistentStorage.
			locationSerializer = SerializerFactory.createLocationSerializer(owner.getApplicationContext());
		}
		return locationSerializer ;
	}

	@Override
	public String getDefaultFloorplanBundleKey() {
		return DEFAULT_FLOORPLAN_SAVED_KEY ;
	}

	@Override
	public boolean floorplanExist(String id) {
		FloorplanProvider floorplanProvider = getFloorplanProvider() ;
		// ArrayUtils.contains compares with equals, so the match is exact and case-sensitive; a
		// null id matches only a null entry in the names array.
		return ArrayUtils.contains(floorplanProvider.getFloorplanNames(), id) ;
	}

	@Override
	public MapCoordinateBuilder createCoordinateBuilder() {
		return new MapCoordinateBuilder(getFloorplanProvider()) ;
	}

	@Override
	public boolean availableMetaPointIsEmpty() {
		// The whole list of meta-point layers is built just to test whether it is empty, so each
		// call repeats that work.
		MetaPointService metaPointService = new MetaPointService(owner.getBaseContext());
		List<Layer> layers = metaPointService.buildMetaPointsLayersList();
		return layers.isEmpty();
	}

	@Override
	public PathQuery createNewWayFindingQuery(MapPosition position, MapPosition destinationLocation) {
		// The query factory shares the cached floorplan provider but gets a new position resolver
		// on each call.
		PathQueryFactory pathQueryFactory = new PathQueryFactory(getFloorplanProvider(), new MapPositionResolver(owner));
		return pathQueryFactory.createWayFindingQuery(position, destinationLocation);
	}

	@Override
	public MapPosition resolveBoothPosition(String boothForeignID) {
		// A new resolver is made for each lookup; booth and geozone ids go through separate
		// methods of the same resolver type.
		PositionResolver positionResolver = new MapPositionResolver(owner) ;
		return positionResolver.newPositionFromBooth(boothForeignID) ;
	}

	@Override
	public MapPosition resolveGeozonePosition(String geozoneForeignID) {
		PositionResolver positionResolver = new MapPositionResolver(owner) ;
		return positionResolver.newPositionFromGeozone(geozoneForeignID) ;
	}

}
