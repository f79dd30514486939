/*
 * Generic in the provider type, so a builder returns its concrete provider without casts.
 */
package com.syrivel.infrastructure.android.view.opengl.shapeprovider;

/**
 * Builds the shape provider of a given identifier, such as a floorplan name.
 */
public interface ShapeProviderBuilder<T extends ShapeProvider> {

    T buildShapeProviderForIdentifier(String identifier);
}
