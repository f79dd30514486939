/*
 * Converts between booth or geozone tags and positions on a floorplan by way of each floorplan's
 * lattice point nodes. Each tag lookup first finds the entity's record to learn its floorplan
 * name. It then asks that floorplan's lattice provider for the point tied to the tag and reads
 * that point's X and Y. The reverse lookup snaps a position to its closest lattice point and reads
 * the booth ID stored there. Each call builds fresh providers from the stored Android Context.
 */
package com.syrivel.domain.map.utils;

import android.content.Context;

import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.entity.Geozone;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.provider.IBoothDataProvider;
import com.syrivel.domain.map.route.astar.LatticePointNodeProvider;
import com.syrivel.infrastructure.android.dataprovider.BoothDataProvider;
import com.syrivel.infrastructure.android.dataprovider.GeozoneDataProvider;
import com.syrivel.infrastructure.android.floorplan.AndroidFloorplanProvider;

public class MapPositionResolver implements PositionResolver {

	private Context context;
	
	public MapPositionResolver(Context context) {
		this.context = context;
	}
	
	@Override
	public MapPosition newPositionFromBooth(String boothTag) {
		// Starts as the null position, which is returned whenever the booth or its lattice point
		// cannot be found.
		MapPosition currentPos = MapPosition.newNullPosition();
		
		//Find booth from BoothDataProvider if available
		IBoothDataProvider boothProvider = new BoothDataProvider(context);
		Booth booth = boothProvider.getBoothByForeignID(boothTag);
		
		if(booth == null)
			return currentPos;
		
		//Then find the lattice point of the booth
		FloorplanProvider fp = new AndroidFloorplanProvider(context);
		LatticePointNodeProvider lnodeProvider = fp.getLatticePointProvider(booth.getFloorplanName());
		short oid = lnodeProvider.getGeozonePointOID(boothTag);
		// A negative object ID means the floorplan has no lattice point for this tag.
		if(oid < 0)
			return currentPos;
		// The booth's floorplan name is used both to pick the lattice provider and to label the
		// result, so the coordinates and the floorplan of the returned position agree.
		currentPos = MapPosition.newPosition(lnodeProvider.getNodeX(Short.valueOf(oid)),  lnodeProvider.getNodeY(Short.valueOf(oid)), booth.getFloorplanName());
		
		return currentPos;
	}
	
	@Override
	public MapPosition newPositionFromGeozone(String geozoneTag) {
		MapPosition currentPos = MapPosition.newNullPosition();
		
		Geozone currentZone = GeozoneDataProvider.getGeozoneByForeignID(context, geozoneTag);
		if(currentZone == null)
			return currentPos;
		
		//Then find the lattice point of the geozone
		FloorplanProvider fp = new AndroidFloorplanProvider(context);
		LatticePointNodeProvider lnodeProvider = fp.getLatticePointProvider(currentZone.getFloorplanName());
		short oid = lnodeProvider.getGeozonePointOID(geozoneTag);
		if(oid < 0)
			return currentPos;
		currentPos = MapPosition.newPosition(lnodeProvider.getNodeX(Short.valueOf(oid)),  lnodeProvider.getNodeY(Short.valueOf(oid)), currentZone.getFloorplanName());
		
		return currentPos;
	}
	
	@Override
	public String boothForeignIDFromLocation(MapPosition mapPos) {
		String boothForeignID = "";
		
		//Find the closest lattice point
		FloorplanProvider fp = new AndroidFloorplanProvider(context);
		LatticePointNodeProvider lnodeProvider = fp.getLatticePointProvider(mapPos.getFloorplanName());
		// A negative object ID means no closest point was found, so the initial value is returned
		// unchanged.
		short oid = lnodeProvider.getClosestPointOID(mapPos.getX(), mapPos.getY());
		if (oid >= 0)
			boothForeignID = lnodeProvider.getBoothID(oid);
		
		return boothForeignID;
	}
}
