/*
 * Wraps the PathCollection a query produced and tells callers whether it holds a path.
 */
package com.syrivel.domain.map.route;

/**
 * Outcome of a path query: the path found, empty when no path could be resolved.
 */
public class PathQueryResult {

    /**
     * Result of a query that found no path.
     */
    public static final PathQueryResult NO_RESULT_QUERY = new PathQueryResult(new PathCollection());

    private PathCollection resultPath;

    public PathQueryResult(PathCollection resultPath) {
        this.resultPath = resultPath;
    }

    public PathCollection getResultPath() {
        return resultPath;
    }

    /**
     * Depends only on whether resultPath is empty, so a CachedQuery over an empty path also
     * reports unresolved.
     */
    public boolean isResolved() {
        return !resultPath.isEmpty();
    }
}
