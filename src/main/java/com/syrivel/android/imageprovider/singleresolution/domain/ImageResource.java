package com.syrivel.android.imageprovider.singleresolution.domain;

/**
 * The ad image of the show domain, as read row by row by the promo image finders.
 */
public class ImageResource extends com.syrivel.atouch.domain.resource.ImageResource {
}
