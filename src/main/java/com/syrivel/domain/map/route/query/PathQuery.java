/*
 * Common type of the cached and delegating queries, so callers can run any query through execute.
 */
package com.syrivel.domain.map.route.query;

import com.syrivel.domain.map.route.PathQueryResult;

/**
 * A way-finding request that computes its path when executed.
 */
public interface PathQuery {

    PathQueryResult execute();
}
