/*
 * Immutable holder for a listing's contact phone number, set once at construction.
 */
package com.galdavo.mobile.work.listing;

public class ListingContactMetadata {

	private String phoneNumber;
	
	public ListingContactMetadata(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

}
