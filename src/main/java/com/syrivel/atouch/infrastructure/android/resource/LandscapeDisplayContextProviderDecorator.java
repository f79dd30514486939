/*
 * Display context that always reports landscape. It uses the larger of the decorated width and
 * height as its width and the smaller as its height, and passes density through unchanged.
 */
package com.syrivel.atouch.infrastructure.android.resource;

import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.DisplayOrientation;

/**
 * The decorated display as it is when held in landscape, whatever its current orientation: the
 * longer side is the width.
 */
public class LandscapeDisplayContextProviderDecorator implements DisplayContextProvider {

	private DisplayContextProvider decoratedProvider;

	public LandscapeDisplayContextProviderDecorator(DisplayContextProvider decoratedProvider) {
		this.decoratedProvider = decoratedProvider;
	}

	@Override
	public int getWidth() {
		// For example, a decorated 1080x1920 gives width 1920 and height 1080. A square display
		// gives the same value for both.
		return Math.max(decoratedProvider.getWidth(), decoratedProvider.getHeight());
	}

	@Override
	public int getHeight() {
		return Math.min(decoratedProvider.getWidth(), decoratedProvider.getHeight());
	}

	@Override
	public float getDensity() {
		return decoratedProvider.getDensity();
	}

	@Override
	public DisplayOrientation getOrientation() {
		// Constant, whatever the decorated provider reports.
		return DisplayOrientation.LANDSCAPE;
	}
}
