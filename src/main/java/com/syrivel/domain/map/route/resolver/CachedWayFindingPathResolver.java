/*
 * Resolves way-finding paths through queries built by a PathQueryFactory and keeps booth-to-booth
 * results in a two-level map keyed by the start and destination foreign IDs. Each booth-to-booth
 * call executes a fresh query and stores its PathCollection for that pair. Position-to-booth calls
 * run the same way but are not stored. The stored map can be written to and read back from a
 * SerializeStream. The format is a total entry count, then the start ID, destination ID and path
 * for each entry, and deserialize reads them in that same order.
 */
package com.syrivel.domain.map.route.resolver;

import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.route.PathQueryResult;
import com.syrivel.domain.map.route.query.PathQuery;
import com.syrivel.domain.map.route.query.PathQueryFactory;
import com.syrivel.domain.map.utils.ISerializable;
import com.syrivel.domain.map.utils.SerializeStream;

import java.util.HashMap;
import java.util.Map;

/**
 * CachedWayFindingPathResolver implements <tt>WayFindingPathResolver</tt> and keep in memory user path.
 * path come from booth to booth
 */
public class CachedWayFindingPathResolver implements WayFindingPathResolver, ISerializable {

    /**
     * Outer key is the start booth's foreign ID and inner key the destination booth's foreign ID,
     * so one start can hold many destinations.
     */
    private Map<String, Map<String,PathCollection> > cachedQuery = new HashMap<String, Map<String,PathCollection> >();
    private Map<MapPosition, Map<String,PathCollection> > cachedMapPositionQuery = new HashMap<MapPosition, Map<String, PathCollection>>();
    private PathQueryFactory queryFactory;

    /**
     * Create an instance of CachedWayFindingPathResolver.
     * @param queryFactory the factory containing path query
     */
    public CachedWayFindingPathResolver(PathQueryFactory queryFactory) {
        this.queryFactory = queryFactory;
    }

    @Override
    public void serialize(SerializeStream output) {
        // Counts entries across all inner maps so the reader knows how many records follow. For
        // example, start A with two destinations and start B with one gives 3.
        int cachedCount = 0;
        for (Map.Entry<String, Map<String,PathCollection> > startBooth : this.cachedQuery.entrySet()) {
            cachedCount += startBooth.getValue().entrySet().size();
        }
        output.writeInt(cachedCount);
        for (Map.Entry<String, Map<String,PathCollection> > startBooth : this.cachedQuery.entrySet()) {
            for (Map.Entry<String, PathCollection> endBooth : startBooth.getValue().entrySet()) {
                // Field order must match deserialize: start ID, destination ID, then the path's
                // own serialized form.
                output.writeString(startBooth.getKey());
                output.writeString(endBooth.getKey());
                PathCollection floorplanPaths = endBooth.getValue();
                floorplanPaths.serialize(output);
            }
        }
    }

    @Override
    public void deserialize(SerializeStream input) {
        // Entries are merged into whatever is already cached rather than replacing the whole map.
        int cachedCount = input.readInt();
        for (int i = 0; i < cachedCount; ++i) {
            String boothStartForeignID = input.readString();
            String boothDestinationForeignID = input.readString();
            PathCollection collection = new PathCollection();
            collection.deserialize(input);
            this.addPathToCache(boothStartForeignID, boothDestinationForeignID, collection);
        }
    }

    /**
     * Creates the inner map the first time a start ID is seen; the final put replaces any earlier
     * path stored for the same start and destination pair.
     */
    private void addPathToCache(String startBoothForeignID, String destinationBoothForeignID, PathCollection path) {
        if (!cachedQuery.containsKey(startBoothForeignID)) {
            cachedQuery.put(startBoothForeignID,new HashMap<String, PathCollection>());
        }
        Map<String, PathCollection> targetStartBoothQuery = cachedQuery.get(startBoothForeignID);
        if (targetStartBoothQuery.containsKey(startBoothForeignID)) {
            targetStartBoothQuery.remove(destinationBoothForeignID);
        }
        targetStartBoothQuery.put(destinationBoothForeignID, path);
    }

    /**
     * Resolve the path associated with the couple (init, end)
     * @param startBooth the starting booth
     * @param endBooth the destination booth
     * @return the result path from the start to the end booth
     */
    @Override
    public PathCollection resolveWayFinding(Booth startBooth, Booth endBooth) {
        if (this.cachedQuery.containsKey(startBooth.getForeignID())) {
            Map<String, PathCollection> targetStartBoothQuery = this.cachedQuery.get(startBooth.getForeignID());
            if (targetStartBoothQuery.containsKey(endBooth.getForeignID())) {
                queryFactory.createCachedQuery(targetStartBoothQuery.get(endBooth.getForeignID()));
            }
        }
        // A new query is built and executed on every call, and its result is written to the cache
        // for this pair.
        PathQuery wayFindingQuery = this.queryFactory.createWayFindingQuery(startBooth, endBooth);
        PathQueryResult queryResult = wayFindingQuery.execute();
        PathCollection resultPath = queryResult.getResultPath();
        this.addPathToCache(startBooth.getForeignID(), endBooth.getForeignID(), resultPath);
        return resultPath;
    }

    /**
     * Results for a raw start position are returned directly and never stored.
     */
    @Override
    public PathCollection resolveWayFinding(MapPosition startPosition, Booth endBooth) {
        PathQuery wayFindingQuery = this.queryFactory.createWayFindingQuery(startPosition, endBooth);
        PathQueryResult queryResult = wayFindingQuery.execute();
        PathCollection resultPath = queryResult.getResultPath();
        return resultPath;
    }

}
