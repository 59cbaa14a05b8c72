/*
 * Callbacks a map screen implements so search code can show loading, result counts and errors.
 */
package com.galdavo.mobile.map;

import com.galdavo.mobile.filter.MobileListingFilter;

public interface MapHandler {
    void showLoadingView();

    void showErrorResultsText();

    void showResultsText(int totalResults, int inBoundsResults);
    void onPostMapMove(MobileListingFilter mobileListingFilter);
    void syncMapBorderBtn();
}
