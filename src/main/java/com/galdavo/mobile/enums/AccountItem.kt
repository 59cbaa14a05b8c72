/*
 * Lists the entries of the account menu, each pairing display text with a drawable resource id.
 * toString returns the display text, so anything that renders an entry through toString shows its
 * label.
 */
package com.galdavo.mobile.enums

import androidx.annotation.DrawableRes
import app.resources4.CommonDrawables

enum class AccountItem(val labelText: String, @DrawableRes val drawableRes: Int) {
    SEARCH_ACTIVITY("Search activity", CommonDrawables.ic_search_activity),
    SETTINGS("Settings", CommonDrawables.ic_settings),
    SEND_APPLICATIONS("Send applications", CommonDrawables.ic_send_applications),
    PAY_RENT("Pay rent", CommonDrawables.ic_pay_rent),
    LANDLORDS("Landlords", CommonDrawables.ic_landlords);

    override fun toString(): String {
        return labelText
    }
}
