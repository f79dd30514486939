/*
 * Draws a frame of shapes with fixed-function GL10 calls for a GLSurfaceView. onSurfaceChanged
 * sets an orthographic projection in pixel units with the origin at the top-left and y pointing
 * down, then passes the size to the state wrapper. onDrawFrame clears to the background colour,
 * loads the wrapper's translation and scale into the modelview matrix, and walks the provider's
 * shape iterator, drawing the visible shapes. The first full pass after a new surface also
 * initializes each shape. On each frame that is not paused, the listener is called before and
 * after drawing.
 */
package com.syrivel.infrastructure.android.view.opengl;

import android.opengl.GLSurfaceView;

import com.syrivel.infrastructure.android.view.map.utils.ColorUtils;
import com.syrivel.infrastructure.android.view.opengl.iterator.ShapeIterator;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.NullShapeProvider;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.ShapeProvider;
import com.syrivel.infrastructure.android.view.opengl.transformation.IPointStrategy;

import java.util.EventListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The android's GLSurfaceView Renderer. This will draw all {@link OpenGLShape} from {@link
 * ShapeIterator}
 *
 * @see ShapeProvider
 * @see RenderStateWrapper
 */
public class ShapeRenderer implements GLSurfaceView.Renderer {

    /**
     * The origin is passed through the current point strategy to get each frame's translation; Z
     * stays 0 for this flat orthographic setup.
     */
    public static final float ORIGIN_X = 0.0f;
    public static final float ORIGIN_Y = 0.0f;
    public static final float ORIGIN_Z = 0.0f;

    private RendererListener rendererListener;

    private float backgroundRed;
    private float backgroundBlue;
    private float backgroundGreen;
    /**
     * While paused, onDrawFrame returns at once, so it neither clears the screen nor calls the
     * listener.
     */
    private boolean isPaused = false;
    /**
     * False after every onSurfaceCreated and true after the first pass over a non-null iterator,
     * so init(gl) runs once per new GL surface.
     */
    private boolean isInit = false;

    private RenderStateWrapper currentState;
    private ShapeProvider shapeProvider;

    public ShapeRenderer(RenderStateWrapper rendererWrapper) {
        this.currentState = rendererWrapper;
        // Starting with a null provider lets onDrawFrame call pullAllShapes before a real provider
        // is set.
        this.shapeProvider = new NullShapeProvider();
    }

    public void setRendererListener(RendererListener rendererListener) {
        this.rendererListener = rendererListener;
    }

    /**
     * Splits the packed int colour into float channels that glClearColor reads on each frame.
     */
    public void setBackgroundColor(int surfaceBackgroundColor) {
        backgroundRed = ColorUtils.getRedFloat(surfaceBackgroundColor);
        backgroundBlue = ColorUtils.getBlueFloat(surfaceBackgroundColor);
        backgroundGreen = ColorUtils.getGreenFloat(surfaceBackgroundColor);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Resetting isInit makes every shape run init again against the new context on the next
        // frame.
        gl.glFrontFace(GL10.GL_CW);
        isInit = false;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Skipping the listener here also leaves ShapeSurfaceView's queued commands waiting until
        // resume.
        if (isPaused) {
            return;
        }

        if (rendererListener != null) {
            rendererListener.beforeSurfaceRender();
        }

        // The colour buffer is cleared before the listener's commands have any effect on drawing,
        // so each frame is drawn from scratch.
        gl.glClearColor(backgroundRed, backgroundGreen, backgroundBlue, 1.0f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        IPointStrategy currentStrategy = currentState.getCurrentStrategy();

        gl.glMatrixMode(GL10.GL_MODELVIEW);
        //resetting the coordinates with identity matrix
        gl.glLoadIdentity();
        //translating origin to 0,0
        gl.glTranslatef(currentStrategy.computeX(ORIGIN_X, ORIGIN_Y),
                currentStrategy.computeY(ORIGIN_X, ORIGIN_Y), ORIGIN_Z);

        // Scale is multiplied after the translation, so a shape point p ends up at t + s·p; with
        // scale 2, translation (10,0) and point (5,5), the result is (20,10).
        gl.glScalef(currentState.getScale(), currentState.getScale(), 1);
        ShapeIterator shapeIterator = shapeProvider.pullAllShapes();
        // A null iterator draws nothing and leaves isInit as it was.
        if (shapeIterator != null) {
            shapeIterator.moveToFirst();
            while (shapeIterator.moveNext()) {
                OpenGLShape currentOpenGLShape = shapeIterator.getCurrentOpenGLShape();
                if (currentOpenGLShape == null) {
                    continue;
                }
                // Initialization happens before the visibility test, so hidden shapes are
                // initialized too.
                if (!isInit) {
                    currentOpenGLShape.init(gl);
                }
                if (!currentOpenGLShape.isVisible(currentState)) {
                    continue;
                }
                currentOpenGLShape.draw(gl, currentState);
            }
            // This is set even when the iterator yields no shapes.
            isInit = true;
        }

        if (rendererListener != null) {
            rendererListener.onSurfaceRendered();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // With top 0 and bottom at height, one unit is one pixel and y grows downward, as on an
        // Android canvas; for example, at width 1080 the x centre is 540.
        gl.glViewport(0, 0, width, height);
        //making the matrix projection
        gl.glMatrixMode(GL10.GL_PROJECTION);
        //reseting the screen
        gl.glLoadIdentity();
        //creating a ortho view so the default will be the canvas
        gl.glOrthof(0, width, height, 0, 1.0f, -1.0f);
        //initialing the currentState wrapper with the screen width and height
        currentState.onInit(width, height);
    }

    public void setShapeProvider(ShapeProvider shapeProvider) {
        this.shapeProvider = shapeProvider;
    }

    public void pause() {
        this.isPaused = true;
    }

    public void resume() {
        this.isPaused = false;
    }

    /**
     * Both callbacks run on the GL thread, inside onDrawFrame; beforeSurfaceRender runs before the
     * strategy and scale are read, so any change it makes shows in the same frame.
     */
    public interface RendererListener extends EventListener {

        void beforeSurfaceRender();

        void onSurfaceRendered();
    }
}
