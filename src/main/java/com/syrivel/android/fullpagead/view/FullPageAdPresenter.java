/*
 * Decides what happens on a full-page ad: whether to show it, what a tap does, and how to leave.
 * It reads its parameters from the service and changes the screen through the view. The image
 * provider is asked for images matching the purchased promo id. If no image ends up displayed, the
 * ad is skipped at once through goToNextPage. Both exit paths close the view first, then start
 * navigation with values read beforehand.
 */
package com.syrivel.android.fullpagead.view;

import com.syrivel.atouch.domain.ad.ImageQueryResultStrategy;
import com.syrivel.atouch.domain.ad.ImageResourceProvider;
import com.syrivel.atouch.domain.ad.ImageResourceQueryResult;
import com.syrivel.atouch.domain.resource.ImageResource;

import java.util.concurrent.atomic.AtomicBoolean;

class FullPageAdPresenter {
	private FullPageAdvertisementService advertisementService;
	private FullPageAdView adView;
	private ImageResourceProvider imageProvider;
	
	public FullPageAdPresenter(final FullPageAdvertisementService advertisementService, final FullPageAdView adView, final ImageResourceProvider imageProvider) {
		this.advertisementService = advertisementService;
		this.adView = adView;
		this.imageProvider = imageProvider;
	}
	
	public void goToNextPage() {
		// The next page and exhibitor id are read before the view is closed, then passed to the
		// service.
		String nextPage = advertisementService.getNextPageName();
		int exhibitorId = advertisementService.getExhibitorId();
		adView.close();
		advertisementService.goToNextPage(nextPage, exhibitorId);
	}
	
	public void handleFullPageAdClick() {
		final String smartActionURI = advertisementService.getSmartAction();
		// A null or empty smart action, for example "", falls back to the exhibitor page. Any
		// other value is executed as a smart action.
		if ((smartActionURI != null) && !smartActionURI.isEmpty()) {
			advertisementService.executeSmartAction(smartActionURI);
		} else {
			goToExhibitorPage();
		}
	}
	
	private void goToExhibitorPage() {
		int exhibitorId = advertisementService.getExhibitorId();
		adView.close();
		advertisementService.goToExhibitorPage(exhibitorId);
	}

	public void displayExhibitorAd() {
		ImageResourceQueryResult queryResult = imageProvider.queryAdImages(String.valueOf(advertisementService.getPurchasedPromoID()));
		// An AtomicBoolean serves as a mutable flag the anonymous strategy can write, since
		// captured locals must be effectively final.
		final AtomicBoolean imageLoaded = new AtomicBoolean(false);
		queryResult.applyOnSuccessfullyResult(new ImageQueryResultStrategy() {
			@Override
			public void processResult(final ImageResource imageResource) {
				try {
					adView.setAdImage(imageResource);
					imageLoaded.set(true);
				} catch (UnableToLoadImageException e) {
					imageLoaded.set(false);
				}
			}
		});
		// The flag is read right after applyOnSuccessfullyResult returns. If the strategy was not
		// called by then, or setAdImage threw, the ad is skipped.
		if (!imageLoaded.get()) {
			goToNextPage();
		}
	}
	
}
