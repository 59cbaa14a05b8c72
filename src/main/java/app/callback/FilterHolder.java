/*
 * Declares reading the current MobileListingFilter and replacing it with another one.
 */
package app.callback;

import com.galdavo.mobile.filter.MobileListingFilter;

public interface FilterHolder {

    public MobileListingFilter getFilter();

    public void updateFilter(MobileListingFilter mobileListingFilter);
}
