/*
 * Path query holding a finished PathCollection and handing it back without any search.
 */
package com.syrivel.domain.map.route.query;

import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.route.PathQueryResult;

/**
 * Query answered by a path computed earlier.
 */
public class CachedQuery implements PathQuery {

    private PathCollection path;

    public CachedQuery(PathCollection path) {
        this.path = path;
    }

    @Override
    public PathQueryResult execute() {
        // Each call wraps the same stored path in a new result, and nothing is recomputed.
        return new PathQueryResult(path);
    }
}
