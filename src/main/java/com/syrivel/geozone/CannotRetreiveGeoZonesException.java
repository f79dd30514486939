/*
 * Unchecked wrapper for an IOException met while loading geozones; the cached repository turns it
 * into an empty result.
 */
package com.syrivel.geozone;

import java.io.IOException;

public class CannotRetreiveGeoZonesException extends RuntimeException {
   public CannotRetreiveGeoZonesException(IOException e) {
      super(e);
   }
}
