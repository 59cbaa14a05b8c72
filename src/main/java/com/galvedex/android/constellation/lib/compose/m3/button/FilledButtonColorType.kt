/*
 * Three color choices for filled buttons; the entries hold no data.
 */
package com.galvedex.android.constellation.lib.compose.m3.button

enum class FilledButtonColorType {
    Brand, Caution, BrandOnImpact
}
