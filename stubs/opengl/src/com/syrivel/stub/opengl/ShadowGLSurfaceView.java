/*
 * Stand-in for the device's GL surface (android.opengl.GLSurfaceView under Robolectric, which
 * would start a GL thread that waits forever for a display): a Robolectric shadow that keeps the
 * renderer and draws its frames on the main thread, with a RecordingGL as the GL10. A frame is
 * drawn when asked (requestRender, layout, resume) once the view is attached and has a size: the
 * first frame of a surface calls onSurfaceCreated, a new size onSurfaceChanged, then onDrawFrame.
 * Pausing loses the surface (and its textures) as on a device; the next frame after resume
 * creates it again. queueEvent runs the event on the main thread. Set in robolectric.properties
 * (shadows=...) for the tests; the app's code is unchanged.
 */
package com.syrivel.stub.opengl;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends org.robolectric.shadows.ShadowGLSurfaceView {

    @RealObject
    private GLSurfaceView view;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final RecordingGL recordingGL = new RecordingGL();
    private GLSurfaceView.Renderer renderer;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private boolean framePending;
    private boolean paused;
    private boolean surfaceCreated;
    private int surfaceWidth = -1;
    private int surfaceHeight = -1;
    private int frames;

    /** The shadow of a surface view, to read its GL calls and frames in tests. */
    public static ShadowGLSurfaceView of(GLSurfaceView view) {
        return Shadow.extract(view);
    }

    /** The GL of the GL thread in this stand-in: the recording GL of the surface being drawn. */
    static RecordingGL drawing;

    public RecordingGL getGL() {
        return recordingGL;
    }

    public int getFrameCount() {
        return frames;
    }

    public GLSurfaceView.Renderer getRenderer() {
        return renderer;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        // A second call replaces the renderer and adds one more layout listener, where
        // GLSurfaceView throws IllegalStateException.
        this.renderer = renderer;
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                requestRender();
            }
        });
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        // The mode is only stored and read back: frames are drawn only on request, also in
        // RENDERMODE_CONTINUOUSLY, where GLSurfaceView redraws again and again.
        this.renderMode = renderMode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void requestRender() {
        if (renderer != null && !framePending) {
            framePending = true;
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    framePending = false;
                    drawFrame();
                }
            });
        }
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        mainThread.post(event);
    }

    @Implementation
    @Override
    protected void onPause() {
        paused = true;
        surfaceCreated = false;
    }

    @Implementation
    @Override
    protected void onResume() {
        paused = false;
        requestRender();
    }

    @Implementation
    protected void surfaceCreated(SurfaceHolder holder) {
        requestRender();
    }

    @Implementation
    protected void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
    }

    @Implementation
    protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        requestRender();
    }

    @Implementation
    protected void surfaceRedrawNeeded(SurfaceHolder holder) {
        requestRender();
    }

    private void drawFrame() {
        int width = view.getWidth();
        int height = view.getHeight();
        if (paused || !view.isAttachedToWindow() || width <= 0 || height <= 0) {
            return;
        }
        RecordingGL previous = drawing;
        drawing = recordingGL;
        try {
            if (!surfaceCreated) {
                // The EGLConfig is null here, where GLSurfaceView passes the config it chose.
                renderer.onSurfaceCreated(recordingGL.gl(), null);
                surfaceCreated = true;
                surfaceWidth = -1;
            }
            if (width != surfaceWidth || height != surfaceHeight) {
                surfaceWidth = width;
                surfaceHeight = height;
                renderer.onSurfaceChanged(recordingGL.gl(), width, height);
            }
            renderer.onDrawFrame(recordingGL.gl());
            frames++;
        } finally {
            drawing = previous;
        }
    }
}
