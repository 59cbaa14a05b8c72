/*
 * Declares an enum whose two constants, MAP and LIST, name search modes.
 */
package com.galdavo.mobile.fragment.compose.viewmodels

enum class SearchMode {
    MAP,
    LIST
}
