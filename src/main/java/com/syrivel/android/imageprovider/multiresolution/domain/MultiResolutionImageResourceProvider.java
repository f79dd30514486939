/*
 * Answers an ad-image query for a purchased promo. It loads every stored variant of the ad from a
 * multi-resolution DAO and lets the resolver choose one. A null choice becomes a
 * NullImageQueryResult, so callers always receive a result object.
 */
package com.syrivel.android.imageprovider.multiresolution.domain;

import com.syrivel.android.imageprovider.singleresolution.domain.ImageResolutionResolver;
import com.syrivel.android.imageprovider.singleresolution.domain.ImageResourceDAO;
import com.syrivel.android.imageprovider.singleresolution.domain.ImageResourceDAOFactory;
import com.syrivel.android.imageprovider.singleresolution.domain.NullImageQueryResult;
import com.syrivel.android.imageprovider.singleresolution.domain.SuccessfullyImageQueryResult;
import com.syrivel.atouch.domain.ad.ImageResourceProvider;
import com.syrivel.atouch.domain.ad.ImageResourceQueryResult;
import com.syrivel.atouch.domain.resource.ImageResource;

import java.util.List;

public class MultiResolutionImageResourceProvider implements ImageResourceProvider {

    private ImageResourceDAOFactory daoFactory;
    private ImageResolutionResolver imageResolutionResolver;

    public MultiResolutionImageResourceProvider(ImageResourceDAOFactory daoFactory, ImageResolutionResolver imageResolutionResolver) {
        this.daoFactory = daoFactory;
        this.imageResolutionResolver = imageResolutionResolver;
    }

    /**
     * A new DAO is requested from the factory on each query; no DAO is kept between calls.
     */
    private ImageResourceDAO createImageDAO() {
        return daoFactory.createMultiResolutionDAO();
    }

    /**
     * An empty list or a resolver that finds nothing suitable gives null here, which is turned
     * into a NullImageQueryResult.
     */
    private ImageResourceQueryResult resolveImage(List<ImageResource> imageResources) {
        ImageResource imageResource = imageResolutionResolver.resolveBestFileResource(imageResources);
        return imageResource == null ? new NullImageQueryResult() : new SuccessfullyImageQueryResult(imageResource);
    }

    @Override
    public ImageResourceQueryResult queryAdImages(String purchasedPromoID) {
        // The promo ID is passed to the DAO unchanged.
        ImageResourceDAO imageDAO = createImageDAO();
        List<ImageResource> imageResources = imageDAO.retrieveAdImages(purchasedPromoID);
        return resolveImage(imageResources);
    }
}
