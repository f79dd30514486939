package com.syrivel.infrastructure.android.view.opengl;

import android.graphics.Matrix;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.utils.MotionEventUtils;

import java.util.EventListener;

/**
 * Class handling all the touch operation on the surface. It can handle drag,
 * zoom.
 */
public class FingerGesture extends GestureDetector.SimpleOnGestureListener implements ContinueScroll.ContinueScrollListener {
	/**
	 * Notify the observer that the user interacted with the map.
	 */
	public interface FingerGestureListener extends EventListener {
		/**
		 * The user is zooming and the zoom changed.
		 * @param factor The zoom factor.
		 * @param point The point of the zoom.
		 */
		void onScaleChanged(float factor, PointF point);

		/**
		 * The user started a new zoom.
		 * @param factor Base zoom factor.
		 * @param point The point of the zoom.
		 */
		void onZoomStart(float factor, PointF point);

		/**
		 * The user is dragging the map.
		 * @param startOffsetX The X position of the start of the drag.
		 * @param startOffsetY The y position of the start of the drag.
		 * @param offsetX The actual X position.
		 * @param offsetY The actual Y Position.
		 */
		void onDragging(float startOffsetX, float startOffsetY, float offsetX, float offsetY);

		/**
		 * The user is started dragging the map.
		 * @param offsetX The X position of the start of the drag.
		 * @param offsetY The y position of the start of the drag.
		 */
		void onDragStart(float offsetX, float offsetY);

		/**
		 * A single click has occurred on the screen.
		 * @param x X position of the click.
		 * @param y Y position of the click.
		 */
		void onClick(float x, float y);

		/**
		 * A double click has occurred on the screen.
		 * @param x X position of the click.
		 * @param y Y position of the click.
		 */
		void onDoubleClick(float x, float y);
	}

	/** The minimum distance required before the drag is consider as drag. */
	public static final float MIN_DISTANCE_FOR_DRAGGING = 5.0f;
	/** The default origin of the ratio matrix. */
	private static final float[] ORIGIN = { 1, 1 };
	/** Array used to retrieve the current scale of the map. */
	private float[] zoomMatrixResult = new float[2];
	/** The rendred view that listen to touch event. */
	private View context;
	/** The object that handle the dragging logic. */
	private ContinueScroll continueScroll;
	/** Flag to know if the image is being dragged. */
	private boolean isDragging;
	/** Flag to know if the image is being zoomed. */
	private boolean isZooming;
	/** The middle point during a zoom operation. */
	private PointF middlePoint = new PointF();
	/** The object that handle the android double tap logic. */
	private GestureDetector gestureDetector;
	/** The view transformation listener. */
	private FingerGestureListener listener;
	/** The distance at the start of a zoom gesture. */
	private float startDistance;
	/** The base factor that multiplied with the new zoom value. */
	private float currentScale = 1f;
	/** The minimum zoom that can be used. */
	private float minZoom = 0.5f;
	/** The point at the start of a touch event. */
	private PointF dragStartPoint = new PointF();
	/** The last midpoint of the drag operation. */
	private PointF lastDragPoint = null;
	/** Temporary matrix reused to store the current matrix. */
	private Matrix savedMatrix = new Matrix();
	/** The new matrix to apply to the canvas. */
	private Matrix zoomMatrix = new Matrix();
	/**
	 * True once at least one move event was handled during the current single-finger drag;
	 * onDragStart is sent only before the first such move.
	 */
	private boolean hasDragged = false;

	/**
	 * Construct the FingerGesture.
	 * @param view The view that need to listen to touch event.
	 * @param scaleChangedListener The view transformation listener.
	 */
	public FingerGesture(View view, FingerGestureListener scaleChangedListener) {
		context = view;
		listener = scaleChangedListener;
		gestureDetector = new GestureDetector(view.getContext(), this);
		continueScroll = new ContinueScroll(this, view);
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// Continue scrolling from the last drag point
		if (lastDragPoint != null) {
			// lastDragPoint is null when no single-finger drag is active, for example after a zoom
			// started, so a fling after a pinch does not scroll the map.
			continueScroll.init((int) velocityX, (int) velocityY, lastDragPoint.x, lastDragPoint.y);
			// The scroll runs on the view's message queue and reposts itself until its velocity
			// decays to zero.
			context.post(continueScroll);
			// The flick is finish
			lastDragPoint = null;
		}

		// The fling is not reported as consumed, whether or not a scroll was started.
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	/**
	 * Set the new scale of image.
	 * @param expectedScale The new scale.
	 */
	public void setScale(float expectedScale) {
		// Only currentScale is clamped to minZoom; the matrix still receives the unclamped
		// expectedScale.
		currentScale = expectedScale;
		if (currentScale < minZoom) {
			currentScale = minZoom;
		}

		zoomMatrix.set(savedMatrix);
		zoomMatrix.setScale(expectedScale, expectedScale);
	}

	/**
	 * Get the min zoom of the image.
	 * @return The minimum zoom.
	 */
	public float getMinZoom() {
		return minZoom;
	}

	/**
	 * Set the minimum zoom of the image.
	 * @param minZoom The new minimum zoom.
	 */
	public void setMinZoom(float minZoom) {
		this.minZoom = minZoom;
	}

	/**
	 * Add a scale factor to the current scale factor.
	 * @param additionalScale The additional scale factor.
	 */
	public void postScale(float additionalScale) {
		// A factor equal to the current scale is skipped and leaves zoomMatrix unchanged.
		if (additionalScale != currentScale) {
			zoomMatrix.set(savedMatrix);
			zoomMatrix.postScale(additionalScale, additionalScale);

			// Mapping the point (1, 1) through the matrix reads back the scale factor, because the
			// x result equals the x scale plus the x translation.
			zoomMatrix.mapPoints(zoomMatrixResult, ORIGIN);
			currentScale = zoomMatrixResult[0];

			if (currentScale < minZoom) {
				currentScale = minZoom;
			}
		}
	}

	/**
	 * Method that do the necessary process to known which fingers are on the
	 * screen and how to react.
	 * @param event The touch event.
	 * @return True if the event is handle by this object.
	 */
	public boolean processTouchEvent(MotionEvent event) {
		boolean triggerFocus = false;
		if (event != null) {
			// Every event is also passed to the gesture detector after this switch, so taps and
			// flings are recognised alongside the custom handling.
			switch (MotionEventUtils.getFilteredEvent(event)) {
			case MotionEvent.ACTION_DOWN:
				processActionDown(event);
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				processPointerUp(event);
				break;
			case MotionEvent.ACTION_MOVE:
				processPointerMove(event);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				processPointerDown(event);
				break;
			default:
				break;
			}
			// Process the possible double tap
			gestureDetector.onTouchEvent(event);

			// Post if needed to register this class to the event
			if (isZooming || isDragging) {
				// A true result tells the caller that a drag or zoom is in progress and it should
				// keep receiving touch events.
				triggerFocus = true;
			}
		}
		return triggerFocus;
	}

	/**
	 * The user put it's first finger on the screen.
	 * @param event The corresponding touch event.
	 */
	private void processActionDown(MotionEvent event) {
		// Only the first finger starts a drag; lastDragPoint is created here so onFling can
		// continue from it.
		if (event.getPointerCount() == 1) {
			// A new touch stops any scroll still running from a previous fling.
			context.removeCallbacks(continueScroll);
			dragStartPoint.x = event.getX();
			dragStartPoint.y = event.getY();

			lastDragPoint = new PointF();

			isDragging = true;
			hasDragged = false;
		}
	}

	/**
	 * The user placed it's second finger on the screen.
	 * @param event The corresponding touch event.
	 */
	private void processPointerDown(MotionEvent event) {
		if (event.getPointerCount() == 2) {
			startDistance = spacing(event);
			// Pinches whose fingers start 10 pixels apart or closer are ignored, so the ratio
			// computed on later moves never divides by a tiny start distance.
			if (startDistance > 10f) {
				midPoint(middlePoint, event);
				listener.onZoomStart(currentScale, middlePoint);
				isZooming = true;
				lastDragPoint = null;
				isDragging = false;
				// The current matrix is saved as the base each later pinch scale is applied to, so
				// the scale is relative to the start of the pinch.
				savedMatrix.set(zoomMatrix);
			}
		}
	}

	/**
	 * The user has moved is first or second finger already
	 * on the screen.
	 * @param event The corresponding touch event.
	 */
	private void processPointerMove(MotionEvent event) {
		if (isZooming) {
			float newDist = spacing(event);
			if (newDist > 10f) {
				// The ratio is relative to the spacing when the pinch began; e.g. moving the
				// fingers from 100 px apart to 150 px gives a factor of 1.5.
				float scale = newDist / startDistance;
				midPoint(middlePoint, event);
				postScale(scale);

				listener.onScaleChanged(currentScale, middlePoint);
			}
		} else {
			if (isDragging) {
				if (!hasDragged) {
					listener.onDragStart(event.getX(), event.getY());
				}
				// The latest position is stored so a following fling continues from where the
				// finger was lifted.
				lastDragPoint.x = event.getX();
				lastDragPoint.y = event.getY();

				listener.onDragging(dragStartPoint.x, dragStartPoint.y, event.getX(), event.getY());
				hasDragged = true;
			}
		}
	}

	/**
	 * The user removed one finger from the screen.
	 * @param event The corresponding event.
	 */
	private void processPointerUp(MotionEvent event) {
		// Lifting any finger ends both a drag and a zoom; putting one finger back down does not
		// resume dragging, because ACTION_DOWN is only sent for the first finger.
		isZooming = false;
		isDragging = false;
	}

	/**
	 * Compute the midpoint of each finger on the screen.
	 * @param point The midpoint. Used to store the result. So we don't have to create a new object each time
	 * @param event The touch event.
	 * @return The point coordinate.
	 */
	private PointF midPoint(PointF point, MotionEvent event) {
		// This needs at least two pointers; it is only called once a second finger is down.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
		return point;
	}

	/**
	 * Compute the distance from user first and second finger.
	 * @param event The touch event.
	 * @return The distance from index 0 and 1.
	 */
	private float spacing(MotionEvent event) {
		float result;
		// With fewer than two pointers the spacing is 0, which fails the 10-pixel thresholds.
		if (event.getPointerCount() < 2) {
			result = 0f;
		} else {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			result = FloatMath.sqrt(x * x + y * y);
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onSingleTapConfirmed(android.view.MotionEvent)
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		listener.onClick(e.getX(), e.getY());
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onDoubleTap(android.view.MotionEvent)
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		listener.onDoubleClick(e.getX(), e.getY());
		// return true if consumed
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.syrivel.infrastructure.android.view.opengl.ContinueScroll.ContinueScrollListener#onOffsetChanged(float, float)
	 */
	@Override
	public void onOffsetChanged(float offsetX, float offsetY) {
		// Fling updates are dropped once a new drag has started, so a finger touching the screen
		// takes over from the scroll.
		if (!isDragging) {
			listener.onDragging(dragStartPoint.x, dragStartPoint.y, offsetX, offsetY);
		}
	}
}
