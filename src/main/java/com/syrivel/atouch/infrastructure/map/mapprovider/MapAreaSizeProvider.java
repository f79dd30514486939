/*
 * Contract for looking up a floorplan's rectangle by its name.
 */
package com.syrivel.atouch.infrastructure.map.mapprovider;

import com.syrivel.domain.map.utils.Rect;

/**
 * Gives the area covered by a floorplan, in map units.
 */
public interface MapAreaSizeProvider
{
  Rect getFloorplanRect(String floorplanName);
}
