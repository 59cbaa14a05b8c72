/*
 * Declares an empty public class with no fields or methods.
 */
package com.galdavo.mobile.ui.listing;

public class ListingUserInterfaceActivity {
}
