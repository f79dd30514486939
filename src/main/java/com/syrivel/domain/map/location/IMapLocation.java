/*
 * Compares a location with a foreign id string through equalsTo rather than Object.equals, and
 * writes itself into a bundle.
 */
package com.syrivel.domain.map.location;

import com.syrivel.domain.map.utils.IBundle;

/**
 * A location on the map identified by a booth foreign id, storable in an IBundle.
 */
public interface IMapLocation {

    void storeIn(IBundle savedInstanceState);

    String getBoothForeignObjectId();

    boolean equalsTo(String foreignID);
}
