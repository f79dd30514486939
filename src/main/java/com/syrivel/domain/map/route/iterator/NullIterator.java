/*
 * A booth iterator with nothing to give: hasNext is always false, next returns null, remove does
 * nothing, and serialize and deserialize neither write to nor read from the stream.
 */
package com.syrivel.domain.map.route.iterator;

import com.syrivel.domain.entity.VisitableBooth;
import com.syrivel.domain.map.utils.SerializeStream;

public class NullIterator implements SerializableIterator<VisitableBooth> {
    @Override
    public void serialize(SerializeStream output) {
        // do nothing
    }

    @Override
    public void deserialize(SerializeStream input) {
        // do nothing
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public VisitableBooth next() {
        return null;
    }

    @Override
    public void remove() {
        // do nothing
    }
}
