/*
 * Wraps another MapAreaSizeProvider and keeps each location's floorplan rect in a map.
 */
package com.syrivel.atouch.infrastructure.map.mapprovider;

import com.syrivel.domain.map.utils.Rect;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches the floorplan rects returned by the decorated provider.
 */
class CachedMapSizeProvider implements MapAreaSizeProvider
{

  private Map<String, Rect> cachedResult = new HashMap<String, Rect>();
  private MapAreaSizeProvider decoratedObject;

  CachedMapSizeProvider(MapAreaSizeProvider decoratedObject)
  {
    this.decoratedObject = decoratedObject;
  }

  @Override
  public Rect getFloorplanRect(String location)
  {
    // Tests containsKey rather than the value, so a null rect is cached too and the decorated
    // provider is asked at most once per location.
    if(! cachedResult.containsKey(location))
    {
      cachedResult.put(location,decoratedObject.getFloorplanRect(location));
    }
    
    return cachedResult.get(location);
  }

}
