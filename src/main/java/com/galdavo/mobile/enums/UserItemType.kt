/*
 * Lists the kinds of saved user items, each with a display label, a parameter value and a
 * snake_case key.
 */
package com.galdavo.mobile.enums

enum class UserItemType(
    val label: String,
    val param: String,
    val snakeCase: String
) {
    FAVORITE(label = "Favorites", param = "favorite", snakeCase = "favorite_page"),
    INQUIRY(label = "Contacted", param = "inquiry", snakeCase = "contacted_rentals"),
    VIEWED(
        label = "Viewed",
        param = "viewed",
        snakeCase = "recently_viewed"
    ),
    HIDDEN(label = "Hidden", param = "hidden", snakeCase = "hidden_homes_list");

    companion object {
        /**
         * Every type except FAVORITE, in declaration order.
         */
        @JvmField
        val SEARCH_ACTIVITY_TYPES: List<UserItemType> = listOf(INQUIRY, VIEWED, HIDDEN)
    }
}
