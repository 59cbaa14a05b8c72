package com.galdavo.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Deep links: a listing URL gives the alias that the listing is opened by; a search URL is no listing. */
public class URLStringToolTest {
    @Test
    public void listingAliasFromListingUrlWithQuery() {
        String url = "https://galdavo.com/search/listing/nice-flat--abc123?src=mail";
        assertTrue(URLStringTool.isListingURL(url));
        assertEquals("abc123", URLStringTool.getListingAliasFromUrl(url));
    }

    @Test
    public void searchUrlIsNoListing() {
        String url = "https://galdavo.com/apartments/seattle-wa";
        assertTrue(URLStringTool.isSearchURL(url));
        assertFalse(URLStringTool.isListingURL(url));
    }
}
