/*
 * Draws a polyline as a GL line strip in one colour and width. The constructor builds the vertex
 * buffer, an index buffer of 0, 1, …, n−1 that joins the points in path order, and the bounding
 * rectangle. draw only binds these and issues the strip, and hitTest always misses.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import android.graphics.RectF;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.BufferFactory;
import com.syrivel.infrastructure.android.view.map.utils.GeometryUtils;
import com.syrivel.infrastructure.android.view.map.utils.OpenGLUtils;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

public class LinePathOpenGLShape implements OpenGLShape {
    /**
     * These are preset widths for callers; the constructor accepts any width.
     */
    public static final float EXTRA_LARGE_LINE_WIDTH = 6.5f;
    public static final float LARGE_LINE_WIDTH = 5.5f;
    public static final float NORMAL_LINE_WIDTH = 3.5f;

    private Buffer vertixBuffer;
    private Buffer indiceBuffer;
    private int indiceCount;
    private int color;
    private float lineWidth;
    private RectF bounds;

    public LinePathOpenGLShape(PointF[] path, int color, float width){

        this.lineWidth = width;
        this.init(path, color);
    }

    private void init(PointF[] path, int color){
        float[] vertices = OpenGLUtils.build2DVertices(path);

        // There is one index per point, and the whole strip is drawn with this count.
        this.indiceCount = path.length;

        vertixBuffer = BufferFactory.buildFloatBuffer(vertices);

        short[] indices = new short[path.length];
        for(short i = 0; i != path.length; i++){
            indices[i] = i;
        }

        indiceBuffer = BufferFactory.buildShortBuffer(indices);
        this.color = color;
        this.bounds = GeometryUtils.computeBounds(path);
    }

    @Override
    public void init(GL10 gl) {
    }

    @Override
    public void draw(GL10 gl, RenderStateWrapper state) {

        // This uses the same packed 0xRRGGBB unpacking as the polygon fill: 0xFF0000 gives r = 1
        // and g = b = 0, and the line is always opaque.
        float r = (float)((color >> 16) & 255)/255;
        float g = (float)((color >> 8) & 255)/255;
        float b = (float)((color) & 255)/255;

        gl.glColor4f(r, g, b, 1.0f);
        gl.glLineWidth(lineWidth);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // Smoothing is switched off here so the line edges are drawn without antialiasing.
        gl.glDisable(GL10.GL_LINE_SMOOTH);

        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertixBuffer);

        gl.glDrawElements(GL10.GL_LINE_STRIP, indiceCount, GL10.GL_UNSIGNED_SHORT, indiceBuffer);

        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    @Override
    public boolean isVisible(RenderStateWrapper state) {
        // The path is visible when its bounding rectangle overlaps or lies inside the rendered
        // bounds.
        return RectF.intersects(state.getRenderedBounds(), bounds) || (state.getRenderedBounds().contains(bounds));
    }

    @Override
    public boolean hitTest(float x, float y) {
        return false;
    }

}
