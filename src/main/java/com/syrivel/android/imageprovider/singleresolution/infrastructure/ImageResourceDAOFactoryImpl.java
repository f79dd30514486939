/*
 * Factory that builds a new multi-resolution DAO on every call, each one on the same context held
 * since construction.
 */
package com.syrivel.android.imageprovider.singleresolution.infrastructure;

import android.content.Context;

import com.syrivel.android.imageprovider.singleresolution.domain.ImageResourceDAO;
import com.syrivel.android.imageprovider.singleresolution.domain.ImageResourceDAOFactory;

/**
 * Creates DAOs reading the show database through the given context.
 */
public class ImageResourceDAOFactoryImpl implements ImageResourceDAOFactory {

    /**
     * Kept for the factory's whole lifetime, so the context passed in stays referenced as long as
     * the factory does.
     */
    private Context context;

    public ImageResourceDAOFactoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public ImageResourceDAO createMultiResolutionDAO() {
        return new MultiResolutionImageResourceDAO(context);
    }
}
