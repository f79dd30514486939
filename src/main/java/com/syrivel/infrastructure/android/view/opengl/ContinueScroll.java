package com.syrivel.infrastructure.android.view.opengl;

import android.view.View;

/**
 * Class handling the scrolling of the map after the user made a flick on the
 * screen.
 */
public class ContinueScroll implements Runnable {
	/**
	 * Interface used to alert that the offset of the map has changed due to the
	 * fling the user made.
	 */
	public interface ContinueScrollListener {
		/**
		 * The new offset in x,y of the map.
		 * @param offsetX The new offset of the map in the x axis.
		 * @param offsetY The new offset of the map in the y axis.
		 */
		public void onOffsetChanged(float offsetX, float offsetY);
	}

	/** Max distance the map can travel in one step. */
	private static final int MAX_DELTA = 60;
	/** The acceleration to simulate a friction. */
	private static final float FRICTION_COEF = 0.7f;
	/** The delay in milliseconds between each scroll operation. */
	private static final int SCROLL_REPEAT_INTERVAL = 30;
	/** Scroll velocity ratio. */
	public static final int VELOCITY_RATIO = 20;
	/**The time we have left do perform high acceleration. */
	private long _freeSpinTime;
	/** The velocity on the x axis. */
	private int _absDeltaX;
	/** The sign x. */
	private int _signDeltaX;
	/** The velocity on the y axis. */
	private int _absDeltaY;
	/** The sign y. */
	private int _signDeltaY;
	/** The remaining movement of x. */
	private float _floatDeltaX;
	/** The remaining movement of y. */
	private float _floatDeltaY;
	/** The listener to notify. */
	private ContinueScrollListener listener;
	/** The time in millisecond for the massive speed. */
	private static final long FREE_SPIN_MILLIS = 90;
	/** The view that trigger this runnable. */
	private View handler;
	/** The total Offset of the x axis. */
	private float totalOffsetX;
	/** The total Offset of the y axis. */
	private float totalOffsetY;
	/** The starting X of the Offset. */
	private float startPointX;
	/** The starting Y of the Offset. */
	private float startPointY;

	/**
	 * Create the instance of the continueScroll.
	 * @param scroller The listener to notify.
	 * @param view The transmitter of the event.
	 */
	public ContinueScroll(ContinueScrollListener scroller, View view) {
		listener = scroller;
		handler = view;
	}

	/**
	 * Initialize the continueScroll.
	 * @param dX The velocity on the x axis.
	 * @param dY The velocity on the y axis.
	 * @param startedPointX The starting X of the offset.
	 * @param startedPointY The starting Y of the offset.
	 */
	public void init(int dX, int dY, float startedPointX, float startedPointY) {
		// Integer division truncates toward zero, so any velocity below VELOCITY_RATIO becomes 0
		// on that axis; e.g. a velocity of 1500 gives a step of 75, later capped at 60.
		dX = dX / VELOCITY_RATIO;
		dY = dY / VELOCITY_RATIO;

		startPointX = startedPointX;
		startPointY = startedPointY;

		// The sign and the magnitude are kept apart so the friction filter only works on
		// non-negative values; a zero velocity leaves the sign at 0.
		_signDeltaY = 0;
		if (dY > 0) {
			_signDeltaY = 1;
		} else {
			if (dY < 0) {
				_signDeltaY = -1;
			}
		}
		_absDeltaY = Math.abs(dY);

		_signDeltaX = 0;
		if (dX > 0) {
			_signDeltaX = 1;
		} else {
			if (dX < 0) {
				_signDeltaX = -1;
			}
		}
		_absDeltaX = Math.abs(dX);

		if (_absDeltaY > MAX_DELTA) {
			_absDeltaY = MAX_DELTA;
		}
		if (_absDeltaX > MAX_DELTA) {
			_absDeltaX = MAX_DELTA;
		}

		// The float copies keep the fractional part across friction steps, which the int steps
		// would lose.
		_floatDeltaY = _absDeltaY;
		_floatDeltaX = _absDeltaX;

		// Until this time passes, run() keeps the full step size, which gives a short burst at the
		// initial speed.
		_freeSpinTime = System.currentTimeMillis() + FREE_SPIN_MILLIS;

		totalOffsetX = 0;
		totalOffsetY = 0;
	}

	/**
	 * Execute the scroll operation until the velocity is null.
	 */
	@Override
	public void run() {
		/*
		 * Is the time for free-spin over? No --> maintain _absDeltaY
		 */
		if (System.currentTimeMillis() > _freeSpinTime) {
			// Digital filter for auto-scroll
			if (_absDeltaY <= 10) {
				// Small steps shrink linearly, by 2 per tick, so the scroll ends in a few ticks
				// instead of decaying through ever-smaller fractions.
				_absDeltaY -= 2;
			} else {
				// With a coefficient of 0.7 a step of 60 becomes 42, then 29, and so on until it
				// drops to 10 or below.
				_floatDeltaY *= FRICTION_COEF;
				_absDeltaY = (int) _floatDeltaY;
			}
			if (_absDeltaY < 0) {
				_absDeltaY = 0;
			}

			// Digital filter for auto-scroll
			if (_absDeltaX <= 10) {
				_absDeltaX -= 2;
			} else {
				_floatDeltaX *= FRICTION_COEF;
				_absDeltaX = (int) _floatDeltaX;
			}
			if (_absDeltaX < 0) {
				_absDeltaX = 0;
			}
		}

		/*
		 * Up to last move already? If not, go one more time.
		 */
		if (_absDeltaY > 0 || _absDeltaX > 0) {
			// The next tick is posted before this one's offset is applied; once both steps reach
			// zero nothing is reposted, and the final call below moves by zero.
			handler.postDelayed(this, SCROLL_REPEAT_INTERVAL);
		}

		/*
		 * Scroll. Redraw at new scroll position.
		 */
		totalOffsetX -= _signDeltaX == 1 ? -_absDeltaX : _absDeltaX;
		// A sign of 1 adds the step and any other sign subtracts it; with a sign of 0 the step is
		// already 0.
		totalOffsetY -= _signDeltaY == 1 ? -_absDeltaY : _absDeltaY;
		// The offset reported is the absolute position from the fling's start point, not a delta.
		listener.onOffsetChanged(startPointX + totalOffsetX, startPointY + totalOffsetY);
	}
}
