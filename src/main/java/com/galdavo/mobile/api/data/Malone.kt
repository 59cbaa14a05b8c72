package com.galdavo.mobile.api.data

/** The "malone" object of a listing: the building lot it belongs to. */
class Malone {
    var lotIdEncoded: String? = null
}
