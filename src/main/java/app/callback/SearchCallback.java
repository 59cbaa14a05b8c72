/*
 * Declares one method that takes a MobileListingFilter to make a search API call with.
 */
package app.callback;

import com.galdavo.mobile.filter.MobileListingFilter;

public interface SearchCallback {

    void makeSearchApiCall(MobileListingFilter expandedFilter);
}
