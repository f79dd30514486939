/*
 * Static helper that flattens point arrays into the interleaved layout glVertexPointer reads, with
 * two components per vertex.
 */
package com.syrivel.infrastructure.android.view.map.utils;

import com.syrivel.domain.map.utils.PointF;

/**
 * Helpers to turn map geometry into OpenGL arrays.
 */
public class OpenGLUtils {

    /**
     * @return The coordinates of the points as x0, y0, x1, y1, ...
     */
    public static float[] build2DVertices(PointF[] points) {
        // Two floats per point: points (1, 2) and (3, 4) give [1, 2, 3, 4], and an empty array
        // gives an empty result.
        float[] vertices = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            vertices[i * 2] = points[i].x;
            vertices[i * 2 + 1] = points[i].y;
        }
        return vertices;
    }
}
