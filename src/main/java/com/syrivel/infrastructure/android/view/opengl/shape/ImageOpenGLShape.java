/*
 * Draws one bitmap as a textured quad of four vertices, optionally rotated about its centre point.
 * The first draw creates the texture through BitmapFactory from either a resource id or an image
 * name. The bounds are then either the given rectangle or one of the texture's size centred on the
 * centre point. updateVertixPosition turns the bounds into vertices; in non-scalable mode their
 * size is divided by the render scale so the image keeps its on-screen size as the map zooms.
 * Setters for the image or the centre point only flag state, and the next draw reloads or
 * recomputes.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import android.graphics.RectF;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.BitmapFactory;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class ImageOpenGLShape implements OpenGLShape {

    /**
     * The buffer holds four vertices of two floats each, at 4 bytes per float, for 32 bytes in
     * all.
     */
    public static final int VERTEX_LENGHT = 32;
    private BitmapFactory imageFactory;
    private boolean isBitmapLoaded;
    private RectF imageBounds;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    private float alpha;
    private float degreeOrientation;
    private int textureID;
    private String imageName;
    private Integer imageResID;
    private PointF centerPoint;
    /**
     * The coordinates are listed in the same corner order as the vertices in updateVertixPosition,
     * so each strip corner samples the matching image corner.
     */
    private float[] texture = { //Mapping coordinates for the vertexs
            0.0f, 0.0f, 		// top left 		(V2)
            0.0f, 1.0f, 		// bottom left	(V1)
            1.0f, 0.0f, 		// top right	(V4)
            1.0f, 1.0f, 		// bottom right	(V3)
    };
    private boolean isScalable;

    /**
     * This is the scale the vertices were last built for; draw compares it with the render scale
     * so it rebuilds them only on a change.
     */
    private float currentvertixScale;


    /**
     * The vertex buffer stays empty until the first draw calls resolveImageBounds.
     */
    public ImageOpenGLShape(BitmapFactory imageFactory, int imageResID, RectF imageBound){

        this.isBitmapLoaded = false;
        this.alpha = 1.0f;
        this.currentvertixScale = 1;
        this.imageFactory = imageFactory;
        this.degreeOrientation = 0;

        this.isScalable = true;
        this.imageBounds = imageBound;
        this.imageResID = imageResID;

        this.init();
    }

    /**
     * The bounds stay null until the first draw, because their size comes from the texture
     * rectangle. This is the only constructor that sets a rotation.
     */
    public ImageOpenGLShape(BitmapFactory imageFactory,
                            int imageResID,
                            PointF centerPoint,
                            float degreeOrientation) {

        this.isBitmapLoaded = false;
        this.alpha = 1.0f;
        this.currentvertixScale = 1;
        this.imageFactory = imageFactory;

        this.isScalable = true;
        this.imageBounds = null;
        this.centerPoint = centerPoint;
        this.imageResID = imageResID;
        this.degreeOrientation = degreeOrientation;
        this.init();
    }

        public ImageOpenGLShape(BitmapFactory imageFactory, String imageName, RectF imageBound){

        this.isBitmapLoaded = false;
        this.alpha = 1.0f;
        this.currentvertixScale = 1;
        this.imageFactory = imageFactory;
        this.degreeOrientation = 0;

        this.isScalable = true;
        this.imageBounds = imageBound;
        this.imageName = imageName;

        this.init();
    }

    /**
     * A centre of (100, 50) and a 40 × 20 texture give left 80, top 40, right 120 and bottom 60.
     * Vertices are rebuilt here at scale 1, and the check in draw resizes them again for a
     * non-scalable shape.
     */
    private void resolveImageBounds(){
        if (this.centerPoint != null && this.imageBounds == null) {

            RectF image = this.imageFactory.getImageTextureRectF(this.imageResID);
            final float leftBound = centerPoint.x - image.width() / 2;
            final float rightBound = centerPoint.x + image.width() / 2;
            final float topBound =  centerPoint.y - image.height() / 2;
            final float bottomBound = centerPoint.y + image.height() / 2;
            this.imageBounds = new RectF(leftBound, topBound, rightBound, bottomBound);
        }
        this.updateVertixPosition(1);
    }

    /**
     * GL reads these arrays from native memory, so they are direct buffers in native byte order.
     * The fixed texture coordinates are written once and rewound for reading.
     */
    private void init(){

        //Buffer init
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(VERTEX_LENGHT);
        byteBuffer.order(ByteOrder.nativeOrder());
        this.vertexBuffer = byteBuffer.asFloatBuffer();

        byteBuffer = ByteBuffer.allocateDirect(texture.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        textureBuffer = byteBuffer.asFloatBuffer();
        textureBuffer.put(texture);
        textureBuffer.position(0);
    }

    /**
     * An image name takes priority; the resource id is used only when no name is set.
     */
    private void loadGLTexture(GL10 gl) {
        //Generate textue ID
        this.textureID = this.imageName==null?
                this.imageFactory.createImageTexture(gl, this.imageResID) :
                this.imageFactory.createImageTexture(gl, this.imageName);
        isBitmapLoaded = true;
    }

    /**
     * Bounds of 80..120 by 40..60 at scale 2 give width 20, height 10, left 90 and top 45, so the
     * quad shrinks around the same centre. The corners are written in the order a triangle strip
     * needs to cover the rectangle with two triangles.
     */
    private void updateVertixPosition(float scale){
        //Define vertex, the image size is divided by the scale and kept centered on the bounds

        this.vertexBuffer.position(0);

        final float width = imageBounds.width()/scale;
        final float height = imageBounds.height()/scale;
        final float left = imageBounds.centerX() - width/2;
        final float top =  imageBounds.centerY() - height/2;

        this.vertexBuffer.put(0, left);// vertex Upper Left
        this.vertexBuffer.put(1, top);

        this.vertexBuffer.put(2, left);// vertex Lower Left
        this.vertexBuffer.put(3,  top + height);

        this.vertexBuffer.put(4,  left + width);// vertex Upper Right
        this.vertexBuffer.put(5,  top);

        this.vertexBuffer.put(6,  left + width);// vertex Lower right
        this.vertexBuffer.put(7,   top + height);

        currentvertixScale = scale;

        this.vertexBuffer.position(0);
    }

    @Override
    public void draw(GL10 gl, RenderStateWrapper state) {

        // The texture must exist before resolveImageBounds reads its size; after setCenterPoint,
        // only the bounds are recomputed.
        if(!isBitmapLoaded){
            loadGLTexture(gl);
            resolveImageBounds();
        } else if (this.imageBounds == null) {
            resolveImageBounds();
        }

        if(!isScalable && !(state.getScale() == this.currentvertixScale)){
            this.updateVertixPosition(state.getScale());

        }

        // The quad is rotated about the centre point around z, inside a pushed matrix so other
        // shapes are untouched.
        if(degreeOrientation != 0){
            gl.glPushMatrix();
            gl.glTranslatef(centerPoint.x, centerPoint.y, 0.0f);
            gl.glRotatef(degreeOrientation, 0.0f, 0.0f, 1.0f);
            gl.glTranslatef(-centerPoint.x, -centerPoint.y, 0.0f);
        }


        // With GL_ONE as the source factor, the source is not weighted by its alpha, so alpha goes
        // into every channel to fade colour and coverage together.
        gl.glColor4f(this.alpha, this.alpha, this.alpha, this.alpha);
        gl.glEnable(GL10.GL_TEXTURE_2D); //enable texture (this is mandatory!)
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureID); // bind icon texture handle for the image
        gl.glEnable(GL10.GL_LINE_SMOOTH);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA); //alpha support

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);    //Enable the vertex array state
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY); //Enable texture-coords-array
        gl.glFrontFace(GL10.GL_CW);    //Front face in clockwise orientation

        //Point to our buffers
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4); //Draw the vertices as triangle strip

        //To push back the normal gl state in case some plot was plotted behind image
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        // Client arrays, texturing, blending and smoothing are switched off again for the shapes
        // drawn next.
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_LINE_SMOOTH);

        if (degreeOrientation != 0) {
            gl.glPopMatrix();
        }

    }

    @Override
    public boolean isVisible(RenderStateWrapper currentState) {
        // bounds are resolved on the first draw, so the shape counts as visible until then
        if(this.imageBounds == null)
            return true;

        if (this.isScalable) {
            return RectF.intersects(currentState.getRenderedBounds(), this.imageBounds);
        } else {

            // A non-scalable image covers its bounds divided by the render scale. These tests
            // check that this smaller rectangle's right and bottom edges pass the rendered left
            // and top. They also check that its left and top start within surfaceWidth/scale and
            // surfaceHeight/scale of the rendered left and top.
            boolean topHit = currentState.getRenderedBounds().top < imageBounds.centerY() + (imageBounds.height()/currentState.getScale()/2);
            boolean rightHit = currentState.getRenderedBounds().left < imageBounds.centerX() + (imageBounds.width()/currentState.getScale()/2);
            boolean leftHit = imageBounds.centerY() - (imageBounds.height()/currentState.getScale()/2) - currentState.getRenderedBounds().top < (float)currentState.getSurfaceHeight()/currentState.getScale();
            boolean bottomHit = imageBounds.centerX() - (imageBounds.width()/currentState.getScale()/2) - currentState.getRenderedBounds().left < (float)currentState.getSurfaceWidth()/currentState.getScale();

            return topHit&&rightHit&&leftHit&&bottomHit;
        }
    }

    public boolean isScalable() {
        return isScalable;
    }


    /**
     * Switching back to scalable restores the scale-1 vertices at once; switching to non-scalable
     * waits for the next draw.
     */
    public void setScalable(boolean isScalable){
        this.isScalable = isScalable;
        if(isScalable && this.imageBounds != null)
            this.updateVertixPosition(1);
    }

    public void setTextureID(int textureID) {
        this.textureID = textureID;
    }

    /**
     * The existing rectangle is edited in place, so the bounds must already be resolved; the
     * current vertex scale is kept.
     */
    public void setBounds(float top, float left, float bottom, float right) {
        this.imageBounds.top = top;
        this.imageBounds.left = left;
        this.imageBounds.bottom = bottom;
        this.imageBounds.right = right;
        this.updateVertixPosition(currentvertixScale);
    }

    /**
     * This returns the live rectangle; editing it directly does not refresh the vertex buffer.
     */
    public RectF getBounds() {
        return this.imageBounds;
    }

    /**
     * Clearing the resource id and the loaded flag makes the next draw build the texture from this
     * name.
     */
    public void setImageName(String imageName) {
        this.imageName = imageName;
        this.imageResID = null;
        this.isBitmapLoaded = false;
    }

    public void setImageResID(Integer resID) {
        this.imageName = null;
        this.imageResID = resID;
        this.isBitmapLoaded = false;
    }

    @Override
    public void init(GL10 gl) {
        this.isBitmapLoaded = false;
    }

    @Override
    public boolean hitTest(float x, float y) {
        // The result is false until the bounds are resolved. After that the full bounds are used,
        // even when a non-scalable image is drawn smaller.
        return imageBounds == null ? false : this.imageBounds.contains(x,y);
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * Clearing the bounds makes the next draw rebuild them around the new point; until then
     * isVisible reports true and hitTest reports false.
     */
    public void setCenterPoint(PointF point) {
        this.centerPoint = point;
        this.imageBounds = null;
    }
}
