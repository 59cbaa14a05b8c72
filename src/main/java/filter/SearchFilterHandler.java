package filter;

import com.galdavo.mobile.filter.MobileListingFilter;

/**
 * A screen that holds the current search filter: views inside it read the filter and hand back an
 * edited one.
 */
public interface SearchFilterHandler {

    MobileListingFilter getFilter();

    void updateFilter(MobileListingFilter filter);
}
