/*
 * Loads stored ad image records for a purchased product, optionally narrowed to a single
 * exhibitor.
 */
package com.syrivel.android.imageprovider.singleresolution.domain;

import com.syrivel.atouch.domain.resource.ImageResource;

import java.util.List;

public interface ImageResourceDAO {

    List<ImageResource> retrieveAdImages(String purchasedProductID);

    List<ImageResource> retrieveAdImages(String purchasedProductID, String exhibitorID);
}
