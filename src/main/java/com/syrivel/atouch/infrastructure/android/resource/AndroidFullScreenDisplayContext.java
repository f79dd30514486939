/*
 * Reports the default display's height, width, density and orientation through
 * DisplayContextProvider, using the Context held from construction. Each size or orientation call
 * fetches the display from the window manager service again, so the values follow the current
 * rotation.
 */
package com.syrivel.atouch.infrastructure.android.resource;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.domain.resource.DisplayOrientation;

/**
 * Provides the size and orientation of the default device screen.
 */
public class AndroidFullScreenDisplayContext implements DisplayContextProvider {

	private Context context;

	/**
	 * Creates an instance of {@link DisplayContextProvider} with the given android context.
	 * 
	 * @param context
	 *            The context is used to retrieve width and height information of device screen.
	 */
	public AndroidFullScreenDisplayContext(Context context) {
		this.context = context;
	}
	
	@Override
	public int getHeight() {
		Display display = getDisplayInformation(context);
		
		return display.getHeight();
	}

	@Override
	public int getWidth() {
		Display display = getDisplayInformation(context);
		
		return display.getWidth();
	}

	@Override
	public float getDensity() {
		// Density comes from the context's resource display metrics, not from the Display object
		// the other getters use.
		return context.getResources().getDisplayMetrics().density;
	}

	@Override
	public DisplayOrientation getOrientation() {
		Display display = getDisplayInformation(context);

		// Width greater than height counts as landscape, so a square screen stays portrait; 1920
		// by 1080 gives landscape, 1080 by 1920 gives portrait.
		DisplayOrientation orientation = DisplayOrientation.PORTRAIT;

		//Checks if the device is in landscape mode.
		if (display.getWidth() > display.getHeight()) {
			orientation = DisplayOrientation.LANDSCAPE;
		}

		return orientation;
	}
	
	@SuppressWarnings("deprecation")
	private static Display getDisplayInformation(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return windowManager.getDefaultDisplay();
	}

}
