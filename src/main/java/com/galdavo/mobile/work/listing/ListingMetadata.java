/*
 * Groups the image metadata records that belong to one listing.
 */
package com.galdavo.mobile.work.listing;

import java.util.List;

public class ListingMetadata {

	List<ListingImageMetadata> images;

}
