/*
 * Callers move first, next or previous, then read getCurrentLocation. Because the cursor is
 * ISerializable, its position can be saved and restored.
 */
package com.syrivel.domain.map.navigation;

import com.syrivel.domain.map.navigation.visitable.VisitableLocation;
import com.syrivel.domain.map.utils.ISerializable;

/**
 * Steps through the locations of a route; each move returns whether it succeeded.
 */
public interface LocationCursor extends ISerializable {

    boolean moveFirst();

    boolean moveNext();

    boolean movePrevious();

    VisitableLocation getCurrentLocation();
}
