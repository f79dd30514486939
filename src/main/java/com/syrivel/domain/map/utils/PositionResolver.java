/*
 * Converts booth and geozone tags into map positions, and a map position back into a booth's
 * foreign ID.
 */
package com.syrivel.domain.map.utils;

import com.syrivel.domain.map.coordinate.MapPosition;

public interface PositionResolver {
	
	MapPosition newPositionFromBooth(String boothTag);
	
	MapPosition newPositionFromGeozone(String geozoneTag);
	
	String boothForeignIDFromLocation(MapPosition mapPos);

}
