/*
 * Computes both vertex buffers once in the constructor from the center and radius, so draw only
 * sets colours and issues two draw calls. The box around the circle is kept for visibility tests
 * against the rendered bounds. draw turns blending and the vertex array on and switches both off
 * again before returning. The shape needs no per-context setup and never accepts touches.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import android.graphics.RectF;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.BufferFactory;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Circle in map units: a filled disc drawn as a triangle fan, then its border drawn as a line
 * loop. Both colours are packed ARGB and their alpha is blended with the map below.
 */
public class CircleOpenGLShape implements OpenGLShape {
    /**
     * Number of rim points; 48 points put one every 7.5 degrees.
     */
    private static final int SEGMENT_COUNT = 48;
    private static final float BORDER_WIDTH = 2f;

    private final int borderColor;
    private final int fillColor;
    private final RectF bounds;
    private FloatBuffer fillBuffer;
    private FloatBuffer borderBuffer;

    public CircleOpenGLShape(PointF center, float radius, int borderColor, int fillColor) {
        this.borderColor = borderColor;
        this.fillColor = fillColor;
        // Axis-aligned box around the circle: center (10, 20) with radius 5 gives left 5, top 15,
        // right 15 and bottom 25.
        this.bounds = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        buildCircle(center, radius);
    }

    private void buildCircle(PointF center, float radius) {
        // The fan starts at the center, then walks the rim and repeats its first point to close.
        float[] fan = new float[(SEGMENT_COUNT + 2) * 2];
        float[] rim = new float[SEGMENT_COUNT * 2];
        fan[0] = center.x;
        fan[1] = center.y;
        for (int i = 0; i < SEGMENT_COUNT; i++) {
            // Angles step by 2π/48 from 0 up to just below 2π, so the last rim point does not
            // repeat the first.
            double angle = 2 * Math.PI * i / SEGMENT_COUNT;
            rim[i * 2] = (float) (center.x + radius * Math.cos(angle));
            rim[i * 2 + 1] = (float) (center.y + radius * Math.sin(angle));
        }
        System.arraycopy(rim, 0, fan, 2, rim.length);
        // Closes the fan: 48 rim points plus the center plus the repeated first point make 50
        // vertices, or 100 floats.
        fan[fan.length - 2] = rim[0];
        fan[fan.length - 1] = rim[1];

        fillBuffer = BufferFactory.buildFloatBuffer(fan);
        // The border uses only the rim, because a line loop joins the last point back to the first
        // by itself.
        borderBuffer = BufferFactory.buildFloatBuffer(rim);
    }

    @Override
    public void init(GL10 gl) {
    }

    @Override
    public void draw(GL10 gl, RenderStateWrapper state) {
        gl.glEnable(GL10.GL_BLEND);
        // Source-over blending: each result is the source times its alpha plus the destination
        // times one minus that alpha.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

        setColor(gl, fillColor);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, fillBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, SEGMENT_COUNT + 2);

        // The border is drawn after the fill, so it lies on top of it.
        setColor(gl, borderColor);
        gl.glLineWidth(BORDER_WIDTH);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, borderBuffer);
        gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, SEGMENT_COUNT);

        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        // Switched off again so that shapes drawn later do not inherit blending or the vertex
        // array state.
        gl.glDisable(GL10.GL_BLEND);
    }

    private static void setColor(GL10 gl, int color) {
        // Shift and mask pull out each byte, and the mask also removes the sign bits. For example,
        // 0x80FF0000 gives alpha 128/255, about 0.5, with red 1, green 0 and blue 0.
        float alpha = (float) ((color >> 24) & 255) / 255;
        float red = (float) ((color >> 16) & 255) / 255;
        float green = (float) ((color >> 8) & 255) / 255;
        float blue = (float) (color & 255) / 255;
        gl.glColor4f(red, green, blue, alpha);
    }

    @Override
    public boolean isVisible(RenderStateWrapper state) {
        // True when the box overlaps the rendered area or lies wholly inside it.
        return RectF.intersects(state.getRenderedBounds(), bounds) || state.getRenderedBounds().contains(bounds);
    }

    @Override
    public boolean hitTest(float x, float y) {
        // The accuracy circle never takes touches.
        return false;
    }
}
