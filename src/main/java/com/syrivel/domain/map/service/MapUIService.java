/*
 * Declares the map screen's service contract: access to floorplans, data providers and persistent
 * key/value storage as an IBundle, creation of coordinate builders and way-finding queries between
 * two positions, and lookups that turn booth or geozone tags into map positions.
 */
package com.syrivel.domain.map.service;

import com.syrivel.domain.map.builder.MapCoordinateBuilder;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.factory.MapDataProviderFactory;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.query.PathQuery;
import com.syrivel.domain.map.utils.IBundle;

public interface MapUIService {

	String getDefaultFloorplanBundleKey();
	
	IBundle getPersistentStorage();
	
	FloorplanProvider getFloorplanProvider();
	
	MapDataProviderFactory getProviderFactory();
	
	MapCoordinateBuilder createCoordinateBuilder();
	
	PathQuery createNewWayFindingQuery(MapPosition startPos, MapPosition endPos);
	
	boolean availableMetaPointIsEmpty();
	
	boolean floorplanExist(String floorplanName);
	
	@Deprecated
	MapPosition resolveBoothPosition(String boothTag);
	
	MapPosition resolveGeozonePosition(String geozoneTag);
	
}
