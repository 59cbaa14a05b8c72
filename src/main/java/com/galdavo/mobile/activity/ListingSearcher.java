/*
 * Extends ListingFilterDataHandler with getters for the callbacks that receive a newly found
 * address and a newly found location.
 */
package com.galdavo.mobile.activity;

import com.galdavo.mobile.map.ListingFilterDataHandler;
import com.galdavo.mobile.services.location.AddressFoundCallback;
import com.galdavo.mobile.services.location.LocationFoundCallback;

public interface ListingSearcher extends ListingFilterDataHandler {

	AddressFoundCallback getNewAddressCallback();

	LocationFoundCallback getNewLocationCallback();

}
