package com.syrivel.android.fullpagead.view;

/**
 * Operations the presenter needs from the host screen: launch parameters and navigation.
 */
interface FullPageAdvertisementService {

	/**
	 * Returns the id of the exhibitor that this ad belongs to.
	 * 
	 * @return the exhibitor id.
	 */
	public abstract int getExhibitorId();

	/**
	 * Returns the id of the promo block.
	 * 
	 * @return the promo id.
	 */
	public abstract int getPromoID();

	/**
	 * Returns the id of the purchased promo block
	 * 
	 * @return the purchased promo id.
	 */
	public abstract int getPurchasedPromoID();

	/**
	 * Used to redirect to an exhibitor details page.
	 * 
	 * @param exhibitorId
	 *            the parameter used to load the exhibitor details page.
	 */
	public abstract void goToExhibitorPage(final int exhibitorId);

	/**
	 * Used to redirect to the desired page from the activity which has
	 * redirected to this Full Page Ad.
	 * 
	 * @param nextPage
	 *            the page to which the user must be redirected.
	 * @param exhibitorId
	 *            the parameter used to load the page.
	 */
	public abstract void goToNextPage(final String nextPage, final int exhibitorId);

	/**
	 * Returns the smart action carried by the ad, or null or empty when there is none.
	 */
	public abstract String getSmartAction();

	/**
	 * Runs the given smart action; called only with a non-empty value.
	 */
	public abstract void executeSmartAction(final String smartAction);

	/**
	 * Returns the page id of the activity which redirected to this Full Page
	 * Ad.
	 * 
	 * @return the page id.
	 */
	public abstract String getNextPageName();

}
