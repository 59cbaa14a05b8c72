/*
 * Ten tag kinds: four status names and six color names.
 */
package com.galvedex.android.constellation.lib.compose.m3.tag

enum class TagType {
    CRITICAL,
    INFO,
    SUCCESS,
    WARNING,
    AQUA,
    ORANGE,
    PURPLE,
    GRAY,
    BLUE,
    TEAL,
}
