package com.syrivel.infrastructure.android.floorplan.shapeprovider;

import com.syrivel.infrastructure.android.view.map.shapeprovider.CompiledShapeProvider;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.ShapeProviderBuilder;

/**
 * This class decorate a ShapeProviderBuilder for caching the last created ShapeProvider, especially made to ease the use
 * of the factory when some processing is involved before showing the FloorPlan, such as adding the colors for bookmarked 
 * booths.
 */
public class CachedDecorator implements ShapeProviderBuilder<CompiledShapeProvider> {

    private CompiledShapeProvider cachedProvider;
    private String cachedID;

    private ShapeProviderBuilder<CompiledShapeProvider> decoratedObject;

    CachedDecorator(ShapeProviderBuilder<CompiledShapeProvider> decoratedObject) {
        this.decoratedObject = decoratedObject;
    }

    @Override
    public CompiledShapeProvider buildShapeProviderForIdentifier(String identifier) {
        // Only the most recent identifier is cached, so alternating between two floorplans
        // rebuilds each time. A null identifier throws here, and the same provider instance is
        // returned to every caller asking for the cached identifier.
        if (!identifier.equals(cachedID)) {
            cachedProvider = decoratedObject.buildShapeProviderForIdentifier(identifier);
            cachedID = identifier;
        }
        // Changes made to the returned provider by a caller persist and are seen by later callers
        // with the same identifier.
        return cachedProvider;
    }
}
