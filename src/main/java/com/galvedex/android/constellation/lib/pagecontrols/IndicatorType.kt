/*
 * Lists indicator size options: three visible sizes plus INVISIBLE.
 */
package com.galvedex.android.constellation.lib.pagecontrols

enum class IndicatorType {
    LARGE,
    MEDIUM,
    SMALL,
    INVISIBLE
}
