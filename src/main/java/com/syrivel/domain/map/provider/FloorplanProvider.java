/*
 * Some lookups are per floorplan and keyed by its name: the lattice graph and the bounding Rect.
 * The rest cover the whole show: the floorplan linker, the default name, and all names with their
 * count.
 */
package com.syrivel.domain.map.provider;

import com.syrivel.domain.map.route.astar.FloorplanLinkerNodeProvider;
import com.syrivel.domain.map.route.astar.LatticePointNodeProvider;
import com.syrivel.domain.map.utils.Rect;

/**
 * Gives access to the floorplans of the show: their names, sizes, lattices and warp links.
 */
public interface FloorplanProvider {

    LatticePointNodeProvider getLatticePointProvider(String floorplanName);

    FloorplanLinkerNodeProvider getFloorplanLinker();

    String getDefaultFloorplanName();

    String[] getFloorplanNames();

    int getFloorplanCount();

    Rect getFloorplanRect(String floorplanName);
}
