/*
 * Static helpers that hide the concrete strategy classes behind IPointStrategy. The stack keeps
 * references to the strategies it is given, not copies. So a renderer can hold a translation and
 * change its offsets later, and every stack built on it moves along.
 */
package com.syrivel.infrastructure.android.view.opengl.transformation;

/**
 * Creates the point transformations used by the renderer. The strategies keep their own state, so
 * a change to a translation or scale is seen by every stack holding it.
 */
public class TransformationFactory {

    public static IPointStrategy createNull() {
        return new NullStrategy();
    }

    public static IPointStrategy createTranslate(float offsetX, float offsetY) {
        return new TranslationStrategy(offsetX, offsetY);
    }

    public static IPointStrategy createScaleStrategy(float scale) {
        return new ScaleStrategy(scale);
    }

    /**
     * The strategies are applied in the given order; a scale then a translation gives
     * x * scale + offset.
     */
    public static IPointStrategy createStackStrategy(IPointStrategy... strategies) {
        // A scale of 2 followed by a translation of (10, 0) maps (3, 4) to (6, 8) and then to (16,
        // 8).
        return new StackStrategy(strategies);
    }
}
