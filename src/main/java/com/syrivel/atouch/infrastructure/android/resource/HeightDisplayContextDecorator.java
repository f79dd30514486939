/*
 * Display context that keeps the decorated width, density and orientation and replaces only the
 * height.
 */
package com.syrivel.atouch.infrastructure.android.resource;

import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.DisplayOrientation;

/**
 * Display context of an area as wide as the decorated one but with a fixed height (e.g. a
 * banner).
 */
public class HeightDisplayContextDecorator implements DisplayContextProvider {

	private DisplayContextProvider decoratedProvider;
	private int height;

	public HeightDisplayContextDecorator(DisplayContextProvider decoratedProvider, int height) {
		this.decoratedProvider = decoratedProvider;
		this.height = height;
	}

	@Override
	public int getWidth() {
		return decoratedProvider.getWidth();
	}

	@Override
	public int getHeight() {
		// For example, a decorated 1080x1920 display with height 300 gives 1080x300. The fixed
		// height ignores orientation.
		return height;
	}

	@Override
	public float getDensity() {
		return decoratedProvider.getDensity();
	}

	@Override
	public DisplayOrientation getOrientation() {
		return decoratedProvider.getOrientation();
	}
}
