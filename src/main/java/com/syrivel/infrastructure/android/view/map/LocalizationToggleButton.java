/*
 * A button that asks for the user's location through the event bus and blinks while that request
 * is open. A click pushes a location-requested event. Through the registrations made in listenTo,
 * onRequestLocation starts the blinking, and a selected or cancelled position stops it.
 * setEventFactory and setEventBus must both be called before the first click.
 */
package com.syrivel.infrastructure.android.view.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.common.event.EventBus;
import com.syrivel.domain.map.event.OnUserLocationSelectedEvent;
import com.syrivel.domain.map.event.OnUserPositionSelectionCanceled;
import com.syrivel.domain.map.factory.OnLocationRequestedEvent;
import com.syrivel.domain.map.listener.LocationRequestedListener;
import com.syrivel.domain.map.listener.OnUserPositionSelectionCanceledListener;
import com.syrivel.domain.map.listener.UserLocationSelectedListener;
import com.syrivel.infrastructure.android.view.map.factory.ViewEventFactory;

public class LocalizationToggleButton extends Button implements UserLocationSelectedListener,
		OnUserPositionSelectionCanceledListener, LocationRequestedListener {
	private ViewEventFactory eventFactory;
	private EventBus eventBus;

	public LocalizationToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEventFactory(ViewEventFactory eventFactory) {
		this.eventFactory = eventFactory;
	}

	public void setEventBus(EventBus eventBus) {
		this.eventBus = eventBus;
	}

	@Override
	public boolean performClick() {
		// The event is pushed before the superclass runs any attached click listener.
		eventBus.push(eventFactory.createLocationRequestedEvent());
		
		return super.performClick();
	}

	/**
	 * The alpha goes from 1 to 0 over 500 ms and then reverses, with no repeat limit, so one full
	 * fade out and back takes 1000 ms until clearAnimation is called.
	 */
	private void startAnimation() {
		Animation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(500);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		
		// Calls View.startAnimation(Animation), not this no-argument private method.
		startAnimation(animation);
	}

	@Override
	public void onUserLocationSelected(GeolocationPosition userPosition) {
		// Stops the blink once a position is chosen.
		clearAnimation();
	}

	@Override
	public void onUserPositionSelectionCanceled() {
		clearAnimation();
	}

	@Override
	public <T extends EventBus> void listenTo(T bus) {
		bus.register(OnUserLocationSelectedEvent.class, this);
		bus.register(OnUserPositionSelectionCanceled.class, this);
		bus.register(OnLocationRequestedEvent.class, this);
	}

	@Override
	public void onRequestLocation() {
		startAnimation();
	}
}
