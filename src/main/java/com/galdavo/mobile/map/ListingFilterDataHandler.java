/*
 * Contract for reporting a changed listing filter and retrieving the latest one.
 */
package com.galdavo.mobile.map;

import com.galdavo.mobile.filter.MobileListingFilter;

public interface ListingFilterDataHandler {
	public void notifyFilterChanged(MobileListingFilter filter);
	public MobileListingFilter getMostRecentFilter();
}
