/*
 * Four banner kinds, a plain enum carrying no data or behavior.
 */
package com.galvedex.android.constellation.lib.compose.m3.banner

/**
 * Banner Type
 */
enum class BannerType {
    Info,
    Success,
    Warning,
    Critical
}
