/*
 * Constants with no data, identified only by name and order.
 */
package com.galdavo.mobile.enums

enum class HPFragment {
    SEARCH,
    FOR_YOU,
    FAVORITES,
    ALERTS,
    ACCOUNT,
}
