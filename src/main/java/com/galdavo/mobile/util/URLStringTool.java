package com.galdavo.mobile.util;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Some common operations are made over URLs by the client.
 *
 */
public class URLStringTool {
	private static final String MOBILE_URL_SUBSTRING = "/mobile/";
	private static final String SLASH = "/";
	private static final String LISTING_ALIAS_PREFIX = "/search/listing/";
	public static final String LISTING_URL_SUBSTRING = "/search/listing";
	public static final String SEARCH_URL_SUBSTRING = "/search";
	/**
	 * Path slugs recognized directly after the host.
	 */
	private static final Set<String> searchBases = new HashSet<String>();
	static {
		searchBases.add("real-estate");
		searchBases.add("apartments");
		searchBases.add("rentals");
		searchBases.add("corporate-housing");
		searchBases.add("rooms-for-rent");
		searchBases.add("vacation-rentals");
		searchBases.add("senior-housing");
		searchBases.add("hotels");
		searchBases.add("foreclosures");
		searchBases.add("auctions");
		searchBases.add("sublets");
		searchBases.add("land");
		searchBases.add("commercial");
	}
	
	/**
	 * Attempts to retrieve the listing alias from an URL that we use to identify listings.
	 * @param url is the url we're inspecting
	 * @return the listing alias.
	 */
	public static String getListingAliasFromUrl(String url) {
		String s = stripOutMobile(url);
		// Mobile paths are stripped first, so "/mobile/search/listing/" also matches the prefix.
		String alias = s.substring(s.indexOf(LISTING_ALIAS_PREFIX) + LISTING_ALIAS_PREFIX.length());
		int partition = alias.indexOf("?");
		// Example: "foo--abc123?x=1" gives "abc123". A "?" or "--" at index 0 is not cut.
		if (partition > 0) {
			alias = alias.substring(0, partition);
		}
		partition = alias.indexOf("--");
		if (partition > 0) {
			alias = alias.substring(partition + 2);
		}
		return alias;
	}

	/**
	 * Will remove the mobile path segment from the listing or some other URL.
	 * @param in is the URL to remove the mobile segment from.
	 * @return The url stripped of the mobile segment
	 */
	public static String stripOutMobile(String in) {
		// Every occurrence is replaced, not just the first.
		return in == null ? null : in.replace(MOBILE_URL_SUBSTRING, SLASH);
	}
	
	public static boolean isListingURL(String url) {
		// Needs "galdavo.com/search/listing" literally, so unstripped mobile paths don't match.
		return url == null ? false : url.contains("galdavo.com" + LISTING_URL_SUBSTRING);
	}

	public static boolean isSearchURL(String url) {
		//any url with /search in it, or with one of the search bases ("real-estate" etc) right after the host
		boolean result = false;
		if (url != null)  {
			// This also matches listing URLs. Matching is by substring, so the path only has to
			// start with a search base.
			if (url.contains("galdavo.com" + SEARCH_URL_SUBSTRING)) {
				result = true;
			}
			else {
				for (String searchBase : searchBases) {
					if (url.contains("galdavo.com" + SLASH + searchBase)) {
						result = true;
						break;
					}
				}
			}
				
		}
		return result;
	}
	
}
