/*
 * Callback for components that receive a listing's image metadata list.
 */
package com.galdavo.mobile.work.listing;

import java.util.List;

public interface ListingMetadataConsumer {

	public void offerListingImageMetadata(List<ListingImageMetadata> img);

}
