/*
 * Chooses the toolbar strategy for a data type string. Only DataType.EXHIBITOR gets visit
 * tracking; every other converted type gets a strategy whose visit methods do nothing.
 */
package com.syrivel.infrastructure.android.view.favoritetoolbar;

import com.syrivel.infrastructure.android.view.data.DataType;

public class FavoriteToolbarStrategyFactory {

    public static IFavoriteToolbarStrategy build(String dataType) {
        DataType convertedDataType = DataType.from(dataType);
        // Both strategies receive the enum name, not the raw string.
        return convertedDataType.equals(DataType.EXHIBITOR) ? new VisitableFavoriteStrategy(convertedDataType.name()) : new NotVisitableFavoriteStrategy(convertedDataType.name());
    }
}
