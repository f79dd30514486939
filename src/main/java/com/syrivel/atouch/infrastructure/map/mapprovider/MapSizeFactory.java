/*
 * Each call returns a new cache, so cached rects are never shared between providers.
 */
package com.syrivel.atouch.infrastructure.map.mapprovider;

import android.content.Context;

public class MapSizeFactory
{

  public static MapAreaSizeProvider newProvider(Context context)
  {
    MapAreaSizeProvider mapAreaSizeProvider = new OpenGlMapAreaSizeProvider(context);
    return new CachedMapSizeProvider(mapAreaSizeProvider);
  }

}
