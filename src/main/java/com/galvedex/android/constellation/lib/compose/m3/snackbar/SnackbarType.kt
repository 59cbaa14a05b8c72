/*
 * Snackbar kinds, each tied to the drawable resource id of its icon.
 */
package com.galvedex.android.constellation.lib.compose.m3.snackbar

import androidx.annotation.DrawableRes

import constellation.R

enum class SnackbarType(@DrawableRes val iconResId: Int) {
    CRITICAL(iconResId = R.drawable.ic_error),
    INFO(iconResId = R.drawable.ic_info),
    SUCCESS(iconResId = R.drawable.ic_check_circle),
    WARNING(iconResId = R.drawable.ic_warning_small)
}
