/*
 * Turns a ConversationMessage into display strings for a property card. price and information
 * format the message's fields with fallbacks for missing values, and extractStreetName shortens an
 * address. Builder.setMessage fills every field from one message, and build then makes the
 * immutable ConversationProperty. If build runs without setMessage, it yields empty strings and
 * isActive false.
 */
package com.galvedex.satellite.model

import android.content.Context

import com.galvedex.satellite.data.local.ConversationMessage

import satellite.StringResources

/**
 * A null isActive counts as inactive. An active message with no rentalPrice shows the
 * price-on-request string instead.
 */
internal fun price(context: Context, message: ConversationMessage): String =
    if (message.isActive == true) {
        message.rentalPrice ?: context.getString(StringResources.priceOnRequest)
    } else {
        context.getString(StringResources.priceUnavailable)
    }

/**
 * Joins three parts with ", ". With PropertyTestFactory.getProperty the result is "Studio to 3
 * beds, 1.0-2.0 bath, 511-1228 sqft".
 */
internal fun information(message: ConversationMessage): String {
    val bedsString = getBedroomString(message.beds)

    val numBathroomsLow = message.numBathroomsLow

    val numBathroomsHigh = message.numBathroomsHigh

    val bathroomsString = getBathroomsString(numBathroomsLow, numBathroomsHigh)

    val sqftLow = message.squareFeetLow

    val sqftHigh = message.squareFeetHigh

    val sqftString = getSqftString(sqftLow, sqftHigh)

    return "$bedsString, $bathroomsString, $sqftString"
}

/**
 * Null and empty count as missing. Low "511" and high "1228" give "511-1228 sqft", equal values
 * give one number, a single present value is shown alone, and none gives "? sqft".
 */
private fun getSqftString(sqftLow: String?, sqftHigh: String?) =
    if (!sqftLow.isNullOrEmpty() && !sqftHigh.isNullOrEmpty()) {
        if (sqftLow == sqftHigh) {
            "$sqftLow sqft"
        } else {
            "$sqftLow-$sqftHigh sqft"
        }
    } else {
        if ((!sqftLow.isNullOrEmpty()) || (!sqftHigh.isNullOrEmpty())) {
            if (sqftHigh.isNullOrEmpty()) {
                "$sqftLow sqft"
            } else if (sqftLow.isNullOrEmpty()) {
                "$sqftHigh sqft"
            } else {
                ""
            }
        } else {
            "? sqft"
        }
    }

/**
 * Applies the same range rules as the square-footage string, with a "bath" suffix and "? bath"
 * when both values are missing.
 */
private fun getBathroomsString(numBathroomsLow: String?, numBathroomsHigh: String?) =
    if (!numBathroomsHigh.isNullOrEmpty() && !numBathroomsLow.isNullOrEmpty()) {
        if (numBathroomsLow == numBathroomsHigh) {
            "$numBathroomsLow bath"
        } else {
            "$numBathroomsLow-$numBathroomsHigh bath"
        }
    } else {
        if ((!numBathroomsHigh.isNullOrEmpty()) || (!numBathroomsLow.isNullOrEmpty())) {
            if (numBathroomsHigh.isNullOrEmpty()) {
                "$numBathroomsLow bath"
            } else if (numBathroomsLow.isNullOrEmpty()) {
                "$numBathroomsHigh bath"
            } else {
                ""
            }
        } else {
            "? bath"
        }
    }

/**
 * Unlike bath and sqft, a present value is returned as it is with no "bed" suffix, so "Studio to 3
 * beds" passes through unchanged.
 */
private fun getBedroomString(numBedroom: String?) = if (numBedroom.isNullOrEmpty()) {
    "? bed"
} else {
    numBedroom
}

// Returns the first comma-separated part when it starts with a house number, else the whole address.
internal fun String.extractStreetName() = this
    .split(",")
    .map { it.trim() }
    .firstOrNull()
    ?.let {
        // split always returns at least one element, so firstOrNull never yields null here and
        // this block always runs.
        val parts = it.split(" ")
        // Only the first space-separated token is checked. "4521 Maple St, Springfield, OR 97000"
        // gives "4521 Maple St", while "Elm Street, Springfield, IL" returns the whole address. An
        // empty first token also passes, because all is true on an empty string.
        if (parts.isNotEmpty() && parts[0].all { char -> char.isDigit() }) {
            it
        } else {
            this
        }
    }

data class ConversationProperty(
    val price: String,
    val information: String,
    val address: String,
    val isActive: Boolean,
    val photoUrl: String,
    val streetName: String,
) {
    internal class Builder {
        private var price = ""
        private var information = ""
        private var address = ""
        private var isActive = false
        private var photoUrl = ""
        private var streetName = ""

        /**
         * Returns this Builder via apply, so a call chains straight into build().
         */
        fun setMessage(context: Context, message: ConversationMessage) = apply {
            this.price = price(context, message)
            this.information = information(message)
            this.address = message.address.orEmpty()
            this.isActive = message.isActive ?: false
            this.photoUrl = message.photoUrl.orEmpty()
            // A null address skips extractStreetName, and orEmpty turns the result into "".
            this.streetName = message.address?.extractStreetName().orEmpty()
        }

        fun build() = ConversationProperty(
            price = price,
            information = information,
            address = address,
            isActive = isActive,
            photoUrl = photoUrl,
            streetName = streetName,
        )
    }
}
