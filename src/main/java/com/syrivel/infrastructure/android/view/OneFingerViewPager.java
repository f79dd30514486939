package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.syrivel.infrastructure.android.utils.MotionEventUtils;

/**
 * ViewPager that pages only on single-finger gestures and leaves multi-touch events to other
 * handlers.
 */
public class OneFingerViewPager extends ViewPager {

	public OneFingerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// When a second finger lifts, the event still goes to ViewPager so it can update its
		// pointer tracking, but it is reported as not consumed.
		if (MotionEventUtils.getFilteredEvent(ev) == MotionEvent.ACTION_POINTER_UP) {
			super.onTouchEvent(ev);
			return false;
		}

		// We only redirect the events to the ViewPager if the current event is 
		// with one finger only
		if (!canRedirectEvent(ev)) {
			return false;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (MotionEventUtils.getFilteredEvent(ev) == MotionEvent.ACTION_POINTER_UP) {
			// This calls onTouchEvent, not onInterceptTouchEvent, so the pager sees the pointer-up
			// here as well.
			super.onTouchEvent(ev);
			return false;
		}

		// We only intercept the events if they are with one finger only
		if (!canRedirectEvent(ev)) {
			return false;
		}

		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * A {@link OneFingerViewPager} can manage events with only one finger. This
	 * method returns true if the current event should be managed by the {@link OneFingerViewPager}
	 * @param ev
	 *            the current {@link MotionEvent}
	 * @return true if the pointer count in the current {@link MotionEvent} is
	 *         1, false otherwise.
	 */
	private boolean canRedirectEvent(MotionEvent ev) {
		return ev.getPointerCount() == 1 ;
	}

}
