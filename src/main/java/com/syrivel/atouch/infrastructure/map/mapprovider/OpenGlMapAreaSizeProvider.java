/*
 * Answers floorplan rect requests by delegating to one AndroidFloorplanProvider created from the
 * Context at construction.
 */
package com.syrivel.atouch.infrastructure.map.mapprovider;

import android.content.Context;

import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.utils.Rect;
import com.syrivel.infrastructure.android.floorplan.AndroidFloorplanProvider;

class OpenGlMapAreaSizeProvider implements MapAreaSizeProvider
{
  private final FloorplanProvider androidFloorplanProvider;

  OpenGlMapAreaSizeProvider(Context context)
  {
    androidFloorplanProvider = new AndroidFloorplanProvider(context);
  }

  @Override
  public Rect getFloorplanRect(final String fileName)
  {
    // The file name is passed on unchanged; MapSizeFactory wraps this class in a cache.
    return this.androidFloorplanProvider.getFloorplanRect(fileName);
  }
}
