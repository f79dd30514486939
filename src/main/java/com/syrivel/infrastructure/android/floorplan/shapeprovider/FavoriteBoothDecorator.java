/*
 * Recolors favorite booths in a shape provider made by another builder. Each build first delegates
 * to the wrapped builder, then reads the favorite booths from the BoothDataProvider. Each matching
 * shape still typed as a normal booth gets the favorite color, so empty or featured booth colors
 * stay as they are. The returned provider is the wrapped builder's own instance, changed in place.
 */
package com.syrivel.infrastructure.android.floorplan.shapeprovider;

import com.syrivel.domain.entity.Booth;
import com.syrivel.infrastructure.android.dataprovider.BoothDataProvider;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.map.utils.ColorType;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.ShapeProviderBuilder;

/**
 * Colors the shapes of favorite booths that are displayed with the normal booth color.
 */
public class FavoriteBoothDecorator implements ShapeProviderBuilder<CompiledShapeProvider> {

    private final BoothDataProvider boothDataProvider;
    private final int favoriteBoothColor;
    private final ShapeProviderBuilder<CompiledShapeProvider> decoratedObject;

    FavoriteBoothDecorator(BoothDataProvider boothDataProvider, int favoriteBoothColor,
                           ShapeProviderBuilder<CompiledShapeProvider> decoratedObject) {
        this.boothDataProvider = boothDataProvider;
        this.favoriteBoothColor = favoriteBoothColor;
        this.decoratedObject = decoratedObject;
    }

    @Override
    public CompiledShapeProvider buildShapeProviderForIdentifier(String identifier) {
        CompiledShapeProvider provider = decoratedObject.buildShapeProviderForIdentifier(identifier);
        Iterable<Booth> allFavoriteBooth = boothDataProvider.getAllFavoriteBooth();

        for (Booth b : allFavoriteBooth) {
            // Booths are matched to shapes by foreign ID. A null result means the booth has no
            // shape in this floorplan, and it is skipped.
            Integer shapeByForeignID = provider.getShapeByForeignID(b.getForeignID());
            if (shapeByForeignID != null && provider.getShapeColorType(shapeByForeignID) == ColorType.NORMAL_BOOTH.toByte()) {
                provider.setShapeColor(shapeByForeignID, favoriteBoothColor);
            }
        }

        return provider;
    }
}
