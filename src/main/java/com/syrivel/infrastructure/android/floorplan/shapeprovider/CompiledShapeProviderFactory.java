package com.syrivel.infrastructure.android.floorplan.shapeprovider;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.infrastructure.android.dataprovider.BoothDataProvider;
import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.ShapeProviderBuilder;

/**
 * Factory defining the default way of creating the ShapeProvider used for OpenGl representation of FloorPlans (or MapEvents
 * or MapPlaces).
 * If you want to create a builder with a different behavior (or just want to enforce a different data source),
 * simply create a new instance of ShapeProviderBuilder, and do what you want.
 */
public class CompiledShapeProviderFactory {

    public static ShapeProviderBuilder<CompiledShapeProvider> newBuilder(Context context) {
        ShapeProviderBuilder<CompiledShapeProvider> builder = new OpenGlFileBuilder(context);
        
        int favoriteBoothColor = context.getResources().getColor(R.color.map_booth_favorite_color);
        // Order matters: the favorite decorator wraps the file builder so colors are applied to
        // freshly loaded shapes. The cache wraps both, so favorites are only recolored when the
        // identifier changes, not when favorites change.
        builder = new FavoriteBoothDecorator(new BoothDataProvider(context), favoriteBoothColor, builder);
        
        // Every call returns a new cache, so builders from separate calls share nothing.
        return new CachedDecorator(builder);
    }
}
