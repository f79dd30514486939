/*
 * Draws a filled, single-colour triangle of a given size, centred on a point and rotated by an
 * orientation. The constructor computes the geometry once into vertex and index buffers plus
 * bounds, so draw only sets the colour and submits the buffers. This shape never reports a hit,
 * and init does nothing.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import android.graphics.RectF;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.BufferFactory;
import com.syrivel.infrastructure.android.view.map.utils.GeometryUtils;
import com.syrivel.infrastructure.android.view.map.utils.OpenGLUtils;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class TriangleOpenGLShape implements OpenGLShape {

    public static final float TRIANGLE_SIZE = 20;
    /**
     * The three indices draw the vertices as one triangle, in the order they were added.
     */
    private short[] pIndex = new short[] {0, 1, 2};

    private RectF bounds;
    private final PointF center;
    private final int triangleSize;
    private final int degreeOrientation;

    private int triangleColor;
    private FloatBuffer vertixBuffer;
    private ShortBuffer indexBuffer;

    public TriangleOpenGLShape(PointF center, int triangleSize, int degreeOrientation, int triangleColor) {
        this.center = center;
        this.triangleSize = triangleSize;
        this.degreeOrientation = degreeOrientation;
        this.triangleColor = triangleColor;
        buildTriangle();
    }

    private void buildTriangle() {
        List<PointF> trianglePoints = new ArrayList<PointF>();
        // Integer division: a size of 5 gives a half size of 2, so the triangle spans 4 units
        // rather than 5.
        int halfTriangleSize = triangleSize / 2;
        // The two base corners share one y offset, and the third point sits on the opposite side
        // at the centre's x. The result is an isosceles triangle whose width and height both equal
        // twice the half size.
        trianglePoints.add(new PointF(center.x - halfTriangleSize, center.y + halfTriangleSize));
        trianglePoints.add(new PointF(center.x + halfTriangleSize, center.y + halfTriangleSize));
        trianglePoints.add(new PointF(center.x, center.y - halfTriangleSize));

        // Each corner is rotated around the centre before the buffers are built, so the bounds
        // computed below cover the rotated shape.
        for (PointF trianglePoint: trianglePoints) {
            GeometryUtils.rotatePoint(trianglePoint, center, degreeOrientation);
        }
        PointF[] points = trianglePoints.toArray(new PointF[0]);
        float[] vertices = OpenGLUtils.build2DVertices(points);
        vertixBuffer = BufferFactory.buildFloatBuffer(vertices);
        indexBuffer = BufferFactory.buildShortBuffer(pIndex);
        bounds = GeometryUtils.computeBounds(points);
    }

    @Override
    public void draw(GL10 gl, RenderStateWrapper state) {
        // Unpacks the RGB bytes of the int colour into floats from 0 to 1. The alpha bits are
        // ignored and alpha is fixed at 1. For 0xFF3366, red is 255/255 = 1.0, green is 51/255 =
        // 0.2 and blue is 102/255 = 0.4.
        float red = (triangleColor >> 16) & 0xFF;
        red = red / 0xFF;
        float green = (triangleColor >> 8) & 0xFF;
        green = green / 0xFF;
        float blue = (triangleColor >> 0) & 0xFF;
        blue = blue / 0xFF;

        gl.glColor4f(red, green, blue, 1f);
        gl.glDisable(GL10.GL_LINE_SMOOTH);
        // The vertex array is enabled only for this call and disabled again afterwards, so the
        // state is not left on for whatever draws next.
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // Two floats per vertex, matching the 2D vertices built in buildTriangle.
        gl.glVertexPointer (2, GL10.GL_FLOAT, 0, vertixBuffer);
        gl.glDrawElements(GL10.GL_TRIANGLES, pIndex.length, GL10.GL_UNSIGNED_SHORT, indexBuffer);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /**
     * The triangle is visible when its bounds overlap the rendered area or lie inside it.
     */
    @Override
    public boolean isVisible(RenderStateWrapper state) {
        return RectF.intersects(state.getRenderedBounds(), bounds) ||
               state.getRenderedBounds().contains(bounds);
    }

    @Override
    public void init(GL10 gl) {
        //TODO look how to make initialization only once
        // even if this object is added more than once in the ui
    }

    @Override
    public boolean hitTest(float x, float y) {
        return false;
    }
}
