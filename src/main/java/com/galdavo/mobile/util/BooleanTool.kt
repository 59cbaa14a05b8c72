package com.galdavo.mobile.util

/** Null-safe checks on optional flags: a missing value counts as false. */
object BooleanTool {
    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true

    @JvmStatic
    fun isFalse(value: Boolean?): Boolean = value == false
}
