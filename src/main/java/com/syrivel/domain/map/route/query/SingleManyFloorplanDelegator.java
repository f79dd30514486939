/*
 * At execute time, picks one of two queries from the factory and runs it. The factory and both
 * positions are fixed at construction.
 */
package com.syrivel.domain.map.route.query;

import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.route.PathQueryResult;

/**
 * Runs the single-floorplan query when both positions are on the same floorplan and the
 * many-floorplan query otherwise; positions not placed on a floorplan give no result.
 */
public class SingleManyFloorplanDelegator implements PathQuery {

    private PathQueryFactory factory;
    private MapPosition start;
    private MapPosition destination;

    public SingleManyFloorplanDelegator(PathQueryFactory factory, MapPosition start, MapPosition destination) {
        this.factory = factory;
        this.start = start;
        this.destination = destination;
    }

    @Override
    public PathQueryResult execute() {
        // Checked first, so an unreachable pair never reaches the factory and no query is built.
        if (!destination.isReachableFrom(start)) {
            return PathQueryResult.NO_RESULT_QUERY;
        }
        // Only the chosen query is created. For example, start and destination both on hall1 run
        // the single-floorplan query, while a destination on hall2 runs the many-floorplan one.
        PathQuery query = destination.isInFloorplan(start.getFloorplanName())
                ? factory.createSingleFloorplanQuery(start, destination)
                : factory.createManyFloorplanQuery(start, destination);
        // The chosen query's result is returned unchanged.
        return query.execute();
    }
}
