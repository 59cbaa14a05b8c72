/*
 * Maps the listing-type segment of a URL path to a suffix constant and then to a ListingType, and
 * checks whether a segment is recognised. fromValue and isValidPathSuffix both compare
 * case-insensitively against each constant's value; fromValue falls back to PAD, which
 * getCorrespondingListingType turns into RENTAL, while isValidPathSuffix reports false instead.
 */
package com.galdavo.mobile.enums

import com.galdavo.mobile.util.StringTool

enum class UrlPathSuffix(val value: String) {

    PAD("pad"),
    PAD_FOR_SALE("pad-for-sale"),
    PAD_FOR_SUBLET("pad-for-sublet"),
    PAD_AUCTION("pad-for-auction"),
    PAD_CORP_HOUSING("pad-corporate-housing"),
    PAD_FORECLOSURE("pad-foreclosure"),
    BUILDING("building");

    companion object {
        /**
         * Lookup the given value in the enum, defaults to [PAD]
         *
         * @param value the given value ie. pad
         * @return the corresponding url suffix or default of PAD if not found
         */
        @JvmStatic
        fun fromValue(value: String?): UrlPathSuffix {
            if (StringTool.isEmpty(value)) {
                return PAD
            }
            for (urlPathSuffix: UrlPathSuffix in values()) {
                if (urlPathSuffix.value.equals(value, true)) {
                    return urlPathSuffix
                }
            }
            return PAD
        }

        /**
         * @param urlPathSuffixString the 'pad' from the url
         */
        @JvmStatic
        fun getCorrespondingListingType(urlPathSuffixString: String?): ListingType {
            // Empty or unrecognised input reaches PAD through fromValue and so yields RENTAL;
            // BUILDING has no branch of its own and also yields RENTAL, e.g. "building" gives
            // RENTAL.
            return when (fromValue(urlPathSuffixString)) {
                PAD -> ListingType.RENTAL
                PAD_FOR_SALE -> ListingType.SALE
                PAD_FOR_SUBLET -> ListingType.SUBLET
                PAD_AUCTION -> ListingType.AUCTION
                PAD_CORP_HOUSING -> ListingType.CORPORATE
                PAD_FORECLOSURE -> ListingType.FORECLOSURE
                else -> ListingType.RENTAL
            }
        }

        /**
         * Use this to tell a real "pad" from an unknown suffix, since fromValue returns PAD for
         * both.
         */
        @JvmStatic
        fun isValidPathSuffix(suffixFromUrl: String?): Boolean {
            if (StringTool.isEmpty(suffixFromUrl)) {
                return false
            }

            for (urlPathSuffix: UrlPathSuffix in values()) {
                if (urlPathSuffix.value.equals(suffixFromUrl, true)) {
                    return true
                }
            }
            return false
        }
    }
}
