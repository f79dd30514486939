/*
 * setAdImage reports an image it cannot show through a checked exception, which the presenter must
 * handle.
 */
package com.syrivel.android.fullpagead.view;

import com.syrivel.atouch.domain.resource.ImageResource;

/**
 * Screen operations the presenter drives: showing the ad image and closing.
 */
interface FullPageAdView {

	void close();

	void setAdImage(ImageResource adImage) throws UnableToLoadImageException;
}
