/*
 * Points-of-interest categories, each with a label string id and a search term. The when in
 * searchTerm is exhaustive, so a new constant needs its own branch there.
 */
package com.galdavo.mobile.composeui.neighborhood

import app.res.StringIds

enum class PoiCategory(
    private val labelRes: Int,
) {
    RESTAURANTS(StringIds.restaurantsLabel),
    GROCERIES(StringIds.groceriesLabel),
    CAFES(StringIds.cafesLabel),
    SHOPPING(StringIds.shoppingLabel);

    val searchTerm: String
        get() = when (this) {
            RESTAURANTS -> "restaurant"
            GROCERIES -> "grocery_store"
            CAFES -> "cafe"
            SHOPPING -> "shopping_mall"
        }
}
