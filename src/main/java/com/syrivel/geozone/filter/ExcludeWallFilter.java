/*
 * Accepts geozones with a non-empty foreign id that does not begin with "WALL"; null or empty ids
 * are rejected too.
 */
package com.syrivel.geozone.filter;

import com.syrivel.common.util.StringUtil;
import com.syrivel.geozone.repository.GeoZone;

class ExcludeWallFilter implements GeoZoneFilter {
   @Override
   public boolean accept(GeoZone geoZone) {
      String foreignId = geoZone.getForeignId();
      return StringUtil.isNotNullAndNotEmpty(foreignId) && !foreignId.startsWith("WALL");
   }
}
