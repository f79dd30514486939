/*
 * Turns a booth into a map coordinate. It first looks up the lattice point provider for the
 * booth's floorplan, then finds the point tied to the booth's foreign ID, and finally reads that
 * point's x and y.
 */
package com.syrivel.domain.map.builder;

import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.map.coordinate.MapCoordinate;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.astar.LatticePointNodeProvider;

public class MapCoordinateBuilder {

	private FloorplanProvider floorplanProvider;

	public MapCoordinateBuilder(FloorplanProvider floorplanProvider) {
		this.floorplanProvider = floorplanProvider;
	}

	public MapCoordinate createFromBooth(Booth booth) {
		LatticePointNodeProvider latticePointProvider = floorplanProvider.getLatticePointProvider(booth.getFloorplanName());
		short boothPointOID = latticePointProvider.getGeozonePointOID(booth.getForeignID());

		MapCoordinate location = new MapCoordinate(latticePointProvider.getNodeX(boothPointOID),
				latticePointProvider.getNodeY(boothPointOID), booth.getFloorplanName());

		// A value of -1 on either axis means no location, so callers get null and must check for
		// it; for example, x 12.5 and y -1.0 yields null.
		if(location.getX() == -1.0f || location.getY() == -1.0f)
			location = null;

		return location;
	}
}
