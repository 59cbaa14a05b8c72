package com.galdavo.mobile.util

/** Null-safe checks of a Boolean that may be unset: null is neither true nor false. */
object BooleanTool {

    @JvmStatic
    fun isTrue(value: Boolean?) = value == true

    @JvmStatic
    fun isFalse(value: Boolean?) = value == false
}
