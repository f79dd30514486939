/*
 * A GLSurfaceView that connects a ShapeRenderer, a RenderStateWrapper holding scale and offset,
 * and a FingerGesture that turns touches into pinch, drag and click callbacks. Pinch callbacks
 * write straight to the wrapper. Drag, focus, zoom and restore requests are built by the
 * SurfaceCommandFactory, queued, and run in beforeSurfaceRender on the render thread just before a
 * frame is drawn. The render mode is when-dirty, so a frame is drawn only when runCommands,
 * onStrategyChanged or setShapeProvider calls requestRender. The view registers itself as the
 * wrapper's listener so that strategy changes push the current scale back to the gesture detector.
 */
package com.syrivel.infrastructure.android.view.opengl;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.syrivel.domain.command.Command;
import com.syrivel.domain.command.runner.CommandRunner;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.memory.IPoolObjectFactory;
import com.syrivel.infrastructure.android.memory.Pool;
import com.syrivel.infrastructure.android.view.opengl.command.scale.ScaleCalculator;
import com.syrivel.infrastructure.android.view.opengl.factory.ScaleCalculatorFactory;
import com.syrivel.infrastructure.android.view.opengl.factory.SurfaceCommandFactory;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.ShapeProvider;

import java.util.EventListener;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * This is the main view of OpenGL which imports from this package. Just add this view to your
 * layout to visualize it.
 *
 * @see ShapeProvider
 */
public class ShapeSurfaceView extends GLSurfaceView implements
        FingerGesture.FingerGestureListener,
        RenderStateWrapper.OnChangedListener,
        ShapeRenderer.RendererListener, CommandRunner {

    private ShapeRenderer renderer;
    private FingerGesture fingerGesture;
    private Pool<GLPointF> pointPool;
    private RenderStateWrapper rendererWrapper;

    private SurfaceClickListener surfaceClickListener;
    private ScaleCalculatorFactory scaleFactory = new ScaleCalculatorFactory();
    /**
     * Offered from the caller's thread and polled on the GL thread, so it needs a thread-safe
     * queue; it runs commands in FIFO order.
     */
    private Queue<Command> onRenderCommandQueue = new LinkedBlockingQueue<>();
    private SurfaceCommandFactory commandFactory;

    public ShapeSurfaceView(Context context, SurfaceCommandFactory commandFactory) {
        super(context);
        this.commandFactory = commandFactory;
        initSurface(context);
    }

    public float getRenderHeight() {
        return rendererWrapper.getRendererHeight();
    }

    public float getRenderWidth() {
        return rendererWrapper.getRendererWidth();
    }

    public float getMinScale() {
        return rendererWrapper.getMinScale();
    }

    public void centerSurface() {
        rendererWrapper.centerSurface();
    }

    public void setSurfaceWidth(short surfaceWidth) {
        rendererWrapper.setSurfaceWidth(surfaceWidth);
    }

    public void setSurfaceHeight(short surfaceHeight) {
        rendererWrapper.setSurfaceHeight(surfaceHeight);
    }

    public void restoreSavedOffset() {
        rendererWrapper.restoreSavedOffset();
    }

    @Override
    public void beforeSurfaceRender() {
        // Runs every queued command in order, including any added while draining, before the frame
        // reads the wrapper's state.
        while (!onRenderCommandQueue.isEmpty()) {
            Command command = onRenderCommandQueue.poll();
            command.execute();
        }
    }

    @Override
    public void onSurfaceRendered() {
        /*
        * do nothing
        * */
    }

    public interface SurfaceClickListener extends EventListener {

        void onClick(GLPointF point);
    }

    /**
     * Order matters: the listener is set before setRenderer, and setRenderMode is valid only after
     * setRenderer.
     */
    private void initSurface(Context context) {
        rendererWrapper = new RenderStateWrapper();
        renderer = new ShapeRenderer(rendererWrapper);
        renderer.setRendererListener(this);
        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        rendererWrapper.addStrategyListener(this);
        fingerGesture = new FingerGesture(this, this);
        // Points given to the click listener are reused from this pool, so no new object is
        // allocated per click.
        pointPool = new Pool<GLPointF>(new IPoolObjectFactory<GLPointF>() {

            @Override
            public GLPointF createObject(Object... parameters) {
                return new GLPointF(0, 0);
            }
        }, 3);
    }

    public void setSurfacePadding(float vertical, float horizontal) {
        rendererWrapper.setPadding(vertical, horizontal);
    }

    public void setShapeProvider(ShapeProvider shapeProvider) {
        this.renderer.setShapeProvider(shapeProvider);
        // The wrapper is reset for the new content, and requestRender is needed because when-dirty
        // mode will not redraw on its own.
        this.rendererWrapper.reset();
        requestRender();
    }

    public void setSurfaceBackgroundColor(int surfaceBackgroundColor) {
        renderer.setBackgroundColor(surfaceBackgroundColor);
    }

    public void setSurfaceClickListener(SurfaceClickListener surfaceClickListener) {
        this.surfaceClickListener = surfaceClickListener;
    }

    /**
     * Pass the minimum zoom level you want to set it to the zoom
     *
     * @param minZoomLevel
     */
    public void setMinZoomScale(float minZoomLevel) {
        // Both the gesture detector and the wrapper get the same minimum, so pinches and direct
        // scaling agree.
        this.fingerGesture.setMinZoom(minZoomLevel);
        this.rendererWrapper.setMinScale(minZoomLevel);

    }

    @Override
    public void onStrategyChanged() {
        // Keeping the gesture's scale in step means the next pinch starts from the wrapper's
        // current scale.
        fingerGesture.setScale(rendererWrapper.getScale());
        requestRender();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector gets the event first; unhandled events fall back to the default
        // view handling.
        return fingerGesture.processTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void onScaleChanged(float newScale, PointF middlePoint) {
        // Pinch scaling goes straight to the wrapper around the midpoint, not through the command
        // queue.
        rendererWrapper.setScale(newScale, middlePoint.x, middlePoint.y);
    }

    @Override
    public void onZoomStart(float currentScale, PointF currentMidPoint) {
        rendererWrapper.setScaleOrigin(currentMidPoint.x, currentMidPoint.y);
    }

    @Override
    public void onDragStart(float startX, float startY) {
        Command command = commandFactory.createSetTranslatePivot(rendererWrapper, startX, startY);
        executeCommand(command);
    }

    @Override
    public void onDragging(float lastX, float lastY, float currentPointX, float currentPointY) {
        // Only the current position is passed on; the pivot from onDragStart was queued earlier
        // and runs first in FIFO order.
        Command command = commandFactory
                .createTranslateCommand(rendererWrapper, currentPointX, currentPointY);
        executeCommand(command);
    }

    @Override
    public void onClick(float posX, float posY) {
        // The point is already converted to surface coordinates; it goes back to the pool right
        // after the listener returns, so the listener must not keep it.
        GLPointF point = getPointOfScreenFromPool(posX, posY);
        if (surfaceClickListener != null) {
            surfaceClickListener.onClick(point);
        }

        pointPool.release(point);
    }

    @Override
    public void onDoubleClick(float posX, float posY) {
        // Double-tapping doubles the scale read now, for example 1.5 to 3.0, and centres on the
        // tapped screen point.
        focusOnScreenPoint(posX, posY, rendererWrapper.getScale() * 2);
    }

    private GLPointF getPointOfScreenFromPool(float posX, float posY) {
        GLPointF point = pointPool.acquire();
        // Pooled points may still hold old values, so they are reset before the new coordinates
        // are set.
        point.reset();
        point.setX(posX);
        point.setY(posY);
        rendererWrapper.convertCoordinateFromScreenPoint(point);
        return point;
    }

    private void focusOnScreenPoint(float posX, float posY, float scaleToApply) {
        Command command = commandFactory
                .createFocusOnScreenPointCommand(rendererWrapper, scaleToApply, posX, posY);
        executeCommand(command);
    }

    public void centerSurfacePoint(float x, float y) {
        Command command = commandFactory.createCenterSurfacePoint(rendererWrapper, x, y);
        executeCommand(command);
    }

    /**
     * The scale is worked out from the screen-to-bounds proportion, and the focus target is the
     * centre of the bounds.
     */
    public void focusOnBoundsWithScale(RectF bounds, float proportion) {
        ScaleCalculator scaleCalculator = scaleFactory
                .createScreenAndBoundProportionalCalculator(rendererWrapper, bounds, proportion);
        focusOnSurfacePoint(bounds.centerX(), bounds.centerY(), scaleCalculator);
    }

    public void focusOnBoundsWithScale(RectF bounds) {
        // Uses a proportion of 0.
        focusOnBoundsWithScale(bounds, 0.0f);
    }

    private void focusOnBounds(RectF bounds, float scaleToApply) {
        ScaleCalculator scaleCalculator = scaleFactory.createSimpleScale(scaleToApply);
        focusOnSurfacePoint(bounds.centerX(), bounds.centerY(), scaleCalculator);
    }

    public void focusOnSurfacePoint(float posX, float posY, ScaleCalculator scaleToApply) {
        Command command = commandFactory
                .createFocusOnSurfacePointCommand(rendererWrapper, scaleToApply, posX, posY);
        executeCommand(command);
    }

    public void saveState(IBundle bundle) {
        rendererWrapper.saveState(bundle);
    }

    public void restoreState(IBundle savedInstanceState) {
        // Restore is queued rather than applied directly, so it takes effect on the render thread
        // just before the next frame.
        Command command = commandFactory.createRestoreStateCommand(rendererWrapper,
                savedInstanceState);
        executeCommand(command);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.renderer.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the flag that makes onDrawFrame return early until onResume clears it.
        this.renderer.pause();
    }

    public void setScale(Float x) {
        // Unboxing means a null argument throws a NullPointerException.
        rendererWrapper.setScale(x.floatValue());
    }

    public void executeCommand(Command command) {
        this.runCommands(command);
    }

    @Override
    public void runCommands(Command... commands) {
        for (Command command : commands) {
            this.onRenderCommandQueue.offer(command);
        }
        // A single requestRender covers the whole batch; the commands run when that frame begins.
        this.requestRender();
    }

    public void zoomIn() {
        Command command = commandFactory.createZoomInCommand(rendererWrapper);
        executeCommand(command);
    }

    public void zoomOut() {
        Command command = commandFactory.createZoomOutCommand(rendererWrapper);
        executeCommand(command);
    }
}
