/*
 * Single-method callback, so an anonymous class can receive the end of the splash image sequence.
 */
package com.syrivel.infrastructure.android.service.action;

/**
 * Told when the splash screen has shown all of its images.
 */
public interface ISplashScreenImagesDisplayed {
	void onSplashScreenImagesDisplayed();
}
