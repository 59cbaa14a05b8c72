/*
 * Three button sizes, a plain enum holding no dimension values.
 */
package com.galvedex.android.constellation.lib.compose.m3.button

enum class ButtonSize {
    Small, Medium, Large
}
