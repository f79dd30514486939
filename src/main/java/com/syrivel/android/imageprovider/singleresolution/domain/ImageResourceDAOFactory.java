/*
 * Callers get an ImageResourceDAO without depending on its implementation class.
 */
package com.syrivel.android.imageprovider.singleresolution.domain;

/**
 * Creates the DAO that reads the stored images of an ad.
 */
public interface ImageResourceDAOFactory {
    ImageResourceDAO createMultiResolutionDAO();
}
