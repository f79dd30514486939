/*
 * Contract for creating the null Shape; BrowsingModeShapeFactory extends it.
 */
package com.syrivel.domain.map.factory;

import com.syrivel.domain.map.shape.Shape;

public interface NullShapeFactory {
    Shape createNullShape();
}
