/*
 * Display context that always reports portrait. It uses the smaller of the decorated width and
 * height as its width and the larger as its height, and passes density through unchanged.
 */
package com.syrivel.atouch.infrastructure.android.resource;

import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.DisplayOrientation;

/**
 * The decorated display as it is when held in portrait, whatever its current orientation: the
 * shorter side is the width.
 */
public class PortraitDisplayContextProviderDecorator implements DisplayContextProvider {

	private DisplayContextProvider decoratedProvider;

	public PortraitDisplayContextProviderDecorator(DisplayContextProvider decoratedProvider) {
		this.decoratedProvider = decoratedProvider;
	}

	@Override
	public int getWidth() {
		// For example, a decorated 1920x1080 gives width 1080 and height 1920. A square display
		// gives the same value for both.
		return Math.min(decoratedProvider.getWidth(), decoratedProvider.getHeight());
	}

	@Override
	public int getHeight() {
		return Math.max(decoratedProvider.getWidth(), decoratedProvider.getHeight());
	}

	@Override
	public float getDensity() {
		return decoratedProvider.getDensity();
	}

	@Override
	public DisplayOrientation getOrientation() {
		// Constant, whatever the decorated provider reports.
		return DisplayOrientation.PORTRAIT;
	}
}
