package com.galdavo.mobile.util;

import android.app.Activity;
import android.content.Context;

import com.fiksu.asotracking.FiksuTrackingManager;
import com.fiksu.asotracking.FiksuTrackingManager.PurchaseEvent;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.listing.ListingView;
import com.galdavo.mobile.util.enums.ListingType;

/**
 * Tool for uploading purchase events to Fiksu.
 */
public class FiksuTool {
	
	/**
	 * Uses the constant in GaldaVoGlobalConstants to see if fiksu is enabled.
	 * @return true if we should upload Fiksu events
	 */
	public static boolean isFiksuEnabled() {
		return GaldaVoGlobalConstants.FIKSU_ENABLED;
	}

	public static void uploadPurchase(Context activity, PurchaseEvent event) {
		if (isFiksuEnabled()) {
			// Does nothing unless FIKSU_ENABLED. The 0.0 and "" values are always the same.
			FiksuTrackingManager.uploadPurchase(activity, event, 0.0, "");
		}
	}

	/**
	 * We upload inquiry events to Fiksu.
	 * @see {@link #uploadPurchase(Context, PurchaseEvent)}
	 * @param activity is the context we're uploading with
	 * @param forSale indicates the type of listing
	 */
	public static void registerInquiryEvent(Activity activity, boolean forSale) {
		// EVENT1 marks for-sale inquiries and EVENT2 marks rental inquiries.
		if (forSale) {
			uploadPurchase(activity, PurchaseEvent.EVENT1);
		}
		else {
			uploadPurchase(activity, PurchaseEvent.EVENT2);
		}
	}

	/**
	 * We upload inquiry events to Fiksu.
	 * @see {@link #uploadPurchase(Context, PurchaseEvent)}
	 * @param activity is the context we're uploading with
	 * @param listing is the listing we're registering the inquiry for
	 */
	public static void registerInquiryEvent(Activity activity, ListingView listing) {
		// For-sale listings count only when the inquiry requires BAL. Rentals always count. A
		// listing type in neither set uploads nothing.
		if (ListingType.FOR_SALE_TYPES.contains(listing.getListingType())) {
			if (listing.getInquiryRequirements().getRequiresBAL()) {
				FiksuTool.registerInquiryEvent(activity, true);
			}
		}
		else if (ListingType.RENTAL_TYPES.contains(listing.getListingType())) {
			FiksuTool.registerInquiryEvent(activity, false);
		}
	}
	
}
