/*
 * Plain data holder for one full-page ad, where two of the setters turn null input into a default
 * instead of storing it.
 */
package com.syrivel.android.fullpagead;

public class FullPageAd {
	private int promoSlotId;
	private int exhibitorId;
	private int displayWeight;
	private String smartAction;
	private int purchasedPromoID;
	
	public String getSmartAction() {
		return smartAction;
	}
	public void setSmartAction(String smartAction) {
		// A null smart action is stored as an empty string, so any value set through this setter
		// is never null.
		this.smartAction = smartAction == null ? "" : smartAction;
	}
	public int getPromoSlotId() {
		return promoSlotId;
	}
	public void setPromoSlotId(int promoSlotId) {
		this.promoSlotId = promoSlotId;
	}
	public int getExhibitorId() {
		return exhibitorId;
	}
	public void setExhibitorId(Integer exhibitorId) {
		// Takes a boxed Integer so that a null ID is accepted, and null maps to 1.
		this.exhibitorId = exhibitorId == null ? 1 : exhibitorId;
	}
	public int getDisplayWeight() {
		return displayWeight;
	}
	public void setDisplayWeight(int displayWeight) {
		this.displayWeight = displayWeight;
	}
	public void setPurchasedPromoID(int purchasedPromoID) {
		this.purchasedPromoID = purchasedPromoID;
	}
	public int getPurchasedPromoID() {
		return purchasedPromoID;
	}
}
