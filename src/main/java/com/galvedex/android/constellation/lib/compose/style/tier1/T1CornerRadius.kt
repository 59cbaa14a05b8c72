/*
 * Defines a fixed scale of corner radii, each holding DpUtils.toDp of a whole number; that number
 * is the name's number divided by 25, e.g. Radius300 uses 12.
 */
package com.galvedex.android.constellation.lib.compose.style.tier1

import units.DpUtils

enum class T1CornerRadius(val size: Float) {

    RadiusZero(DpUtils.toDp(0)),
    Radius50(DpUtils.toDp(2)),
    Radius100(DpUtils.toDp(4)),
    Radius150(DpUtils.toDp(6)),
    Radius200(DpUtils.toDp(8)),
    Radius300(DpUtils.toDp(12)),
    Radius400(DpUtils.toDp(16)),
    Radius500(DpUtils.toDp(20)),
    Radius600(DpUtils.toDp(24)),
    Radius700(DpUtils.toDp(28)),
}
