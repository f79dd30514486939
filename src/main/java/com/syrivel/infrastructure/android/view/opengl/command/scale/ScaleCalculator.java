/*
 * Lets focus commands take a fixed or a computed scale in the same way.
 */
package com.syrivel.infrastructure.android.view.opengl.command.scale;

/**
 * Computes the scale a focus command applies.
 */
public interface ScaleCalculator {

    float computeScale();
}
