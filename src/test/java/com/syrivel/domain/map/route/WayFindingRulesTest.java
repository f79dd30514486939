/*
 * Checks A* way-finding through PathQueryFactory on floorplans built in memory. Floorplans serves
 * lattices by name and a shared FloorplanLinkerNodeProvider that joins warp points across
 * floorplans. The first test finds a path on a 3 x 3 lattice that avoids a booth point; the second
 * goes from one floorplan to another through a warp pair. Both also check that an unreachable
 * destination gives an empty PathCollection.
 */
package com.syrivel.domain.map.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.astar.FloorplanLinkerNodeProvider;
import com.syrivel.domain.map.route.astar.LatticePointNodeProvider;
import com.syrivel.domain.map.route.query.PathQueryFactory;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.domain.map.utils.Rect;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A* way-finding over one lattice and across the warps between floorplans. */
public class WayFindingRulesTest {

    /** Floorplans given as lattices, joined by a linker. */
    private static class Floorplans implements FloorplanProvider {
        /**
         * Lattices are keyed by floorplan name; an unknown name gets null from the map.
         */
        final Map<String, LatticePointNodeProvider> lattices = new HashMap<>();
        final FloorplanLinkerNodeProvider linker = new FloorplanLinkerNodeProvider();

        public LatticePointNodeProvider getLatticePointProvider(String name) { return lattices.get(name); }
        public FloorplanLinkerNodeProvider getFloorplanLinker() { return linker; }
        public String getDefaultFloorplanName() { return "F1"; }
        /**
         * Names come from the linker, while the count comes from the lattice map; in the
         * single-floorplan test no names are ever set on the linker.
         */
        public String[] getFloorplanNames() { return linker.getFloorplanNames(); }
        public int getFloorplanCount() { return lattices.size(); }
        /**
         * Every floorplan reports the same 100 x 100 rectangle whatever its name.
         */
        public Rect getFloorplanRect(String name) { return new Rect(0, 0, 100, 100); }
    }

    /**
     * The arrays run parallel by point index, and links[i] lists the indices of the points that
     * point i is connected to; every point gets a bias of 1.
     */
    private static LatticePointNodeProvider lattice(float[] x, float[] y, String[] booths, short[][] links) {
        LatticePointNodeProvider lattice = new LatticePointNodeProvider();
        float[] bias = new float[x.length];
        java.util.Arrays.fill(bias, 1f);
        lattice.writeX(x).writeY(y).writeBias(bias).writeBoothID(booths).writeConnectedPoints(links);
        return lattice;
    }

    /** Points along a line at x = 0, 10, 20, ...; y = 0; corridor only. */
    private static LatticePointNodeProvider line(int points) {
        float[] x = new float[points];
        short[][] links = new short[points][];
        for (int i = 0; i < points; i++) {
            // Point i lies at x = 10 * i, for example 0, 10, 20 for three points.
            x[i] = i * 10;
            // Each end links to its one neighbour and inner points link to both; for three points
            // this gives {1}, {0, 2}, {1}. At least two points are needed, because a single point
            // would link to a missing index 1.
            links[i] = i == 0 ? new short[]{1} : i == points - 1 ? new short[]{(short) (i - 1)} : new short[]{(short) (i - 1), (short) (i + 1)};
        }
        String[] booths = new String[points];
        java.util.Arrays.fill(booths, "");
        // A new float array is all zero, which puts every point at y = 0.
        return lattice(x, new float[points], booths, links);
    }

    private static PathCollection route(FloorplanProvider floorplans, MapPosition start, MapPosition end) {
        // The second argument to PathQueryFactory is passed as null here.
        PathQueryResult result = new PathQueryFactory(floorplans, null).createWayFindingQuery(start, end).execute();
        return result.getResultPath();
    }

    @Test
    public void aRouteOnOneFloorplanGoesAroundBoothsFromStartToDestination() {
        // 3 x 3 points 10 apart; the middle one is a booth, linked to all
        Floorplans floorplans = new Floorplans();
        // Point 4, at (10, 10), is the booth and links to all eight others; each corner links to
        // its two edge neighbours and to the booth.
        floorplans.lattices.put("F1", lattice(
                new float[]{0, 10, 20, 0, 10, 20, 0, 10, 20},
                new float[]{0, 0, 0, 10, 10, 10, 20, 20, 20},
                new String[]{"", "", "", "", "booth_B", "", "", "", ""},
                new short[][]{{1, 3, 4}, {0, 2, 4}, {1, 5, 4}, {0, 6, 4}, {0, 1, 2, 3, 5, 6, 7, 8}, {2, 8, 4}, {3, 7, 4}, {6, 8, 4}, {5, 7, 4}}));

        // Neither (1, 1) nor (19, 19) is a lattice point, yet the path must begin and end exactly
        // on them.
        PathCollection path = route(floorplans, MapPosition.newPosition(1, 1, "F1"), MapPosition.newPosition(19, 19, "F1"));

        List<FloorplanPath> walks = path.getPathsForFloorplan("F1");
        assertEquals(1, walks.size());
        PointF[] points = walks.get(0).getPath();
        assertTrue(points[0].equals(1, 1));
        assertTrue(points[points.length - 1].equals(19, 19));
        for (PointF point : points) {
            // The straight diagonal through (10, 10) is the shortest line, but the booth point
            // must not be part of the walk.
            assertFalse("through the booth", point.equals(10, 10));
        }
        // no route to a position on no floorplan
        assertTrue(route(floorplans, MapPosition.newPosition(1, 1, "F1"), MapPosition.newNullPosition()).isEmpty());
    }

    @Test
    public void aRouteAcrossAWarpWalksEachFloorplanUpToTheDestination() {
        // F1: 0..20, warp w0 at (20, 0); F2: 0..30, warp w1 at (0, 0) linked with w0, warp w2 at (30, 0)
        Floorplans floorplans = new Floorplans();
        // F1 has points at x 0, 10, 20, and F2 at x 0, 10, 20, 30, all at y = 0.
        floorplans.lattices.put("F1", line(3));
        floorplans.lattices.put("F2", line(4));
        floorplans.linker.setFloorplanNames(new String[]{"F1", "F2"});
        // Warps are indexed 0 to 2 in these parallel arrays: w0 at (20, 0), w1 at (0, 0), w2 at
        // (30, 0).
        floorplans.linker.setWarpX(new float[]{20, 0, 30});
        floorplans.linker.setWarpY(new float[]{0, 0, 0});
        // Each warp maps to an index in the floorplan names: w0 is on F1, and w1 and w2 are on F2.
        floorplans.linker.setWarpFloorplanMap(new byte[]{0, 1, 1});
        // Links pair sources with destinations: 0 to 1 and 1 to 0, so w0 and w1 join both ways and
        // w2 has no link.
        floorplans.linker.setWarpSource(new short[]{0, 1});
        floorplans.linker.setWarpDestination(new short[]{1, 0});

        // the destination is nearest w2: the way arrives by w1 and walks on to it
        PathCollection path = route(floorplans, MapPosition.newPosition(0, 0, "F1"), MapPosition.newPosition(30, 0, "F2"));

        // The F1 part runs from the start to w0 and ends with WARP_NEXT, meaning the route carries
        // on through a warp.
        FloorplanPath onF1 = path.getPathsForFloorplan("F1").get(0);
        assertTrue(onF1.getFirstPoint().equals(0, 0));
        assertTrue(onF1.getLastPoint().equals(20, 0));
        assertEquals(FloorplanPath.WayFindingPathPointType.WARP_NEXT, onF1.getEndPointType());
        List<FloorplanPath> onF2 = path.getPathsForFloorplan("F2");
        // F2 has a single walk, from w1 at (0, 0) to the destination, ending with END.
        assertEquals(1, onF2.size());
        assertTrue(onF2.get(0).getFirstPoint().equals(0, 0));
        assertTrue(onF2.get(0).getLastPoint().equals(30, 0));
        assertEquals(FloorplanPath.WayFindingPathPointType.END, onF2.get(0).getEndPointType());

        // without a warp link the floorplans cannot be joined
        floorplans.linker.setWarpSource(new short[0]);
        // Emptying both link arrays removes the only way between the floorplans.
        floorplans.linker.setWarpDestination(new short[0]);
        assertTrue(route(floorplans, MapPosition.newPosition(0, 0, "F1"), MapPosition.newPosition(30, 0, "F2")).isEmpty());
    }
}
