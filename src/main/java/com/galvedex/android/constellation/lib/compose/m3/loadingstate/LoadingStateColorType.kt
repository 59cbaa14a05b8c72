/*
 * Three loading state color levels, ordered from softest to soft, with no data.
 */
package com.galvedex.android.constellation.lib.compose.m3.loadingstate

enum class LoadingStateColorType {
    Softest, Softer, Soft
}
