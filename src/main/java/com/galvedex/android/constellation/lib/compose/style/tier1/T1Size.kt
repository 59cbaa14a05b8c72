/*
 * Defines a fixed size scale, each entry holding DpUtils.toDp of a whole number equal to the
 * name's number divided by 25, e.g. s150 uses 6 and s2400 uses 96.
 */
package com.galvedex.android.constellation.lib.compose.style.tier1

import units.DpUtils

enum class T1Size(val size: Float) {
    s0(DpUtils.toDp(0)),
    s25(DpUtils.toDp(1)),
    s50(DpUtils.toDp(2)),
    s100(DpUtils.toDp(4)),
    s150(DpUtils.toDp(6)),
    s200(DpUtils.toDp(8)),
    s250(DpUtils.toDp(10)),
    s300(DpUtils.toDp(12)),
    s350(DpUtils.toDp(14)),
    s400(DpUtils.toDp(16)),
    s450(DpUtils.toDp(18)),
    s500(DpUtils.toDp(20)),
    s600(DpUtils.toDp(24)),
    s700(DpUtils.toDp(28)),
    s800(DpUtils.toDp(32)),
    s900(DpUtils.toDp(36)),
    s1000(DpUtils.toDp(40)),
    s1100(DpUtils.toDp(44)),
    s1200(DpUtils.toDp(48)),
    s1300(DpUtils.toDp(52)),
    s1400(DpUtils.toDp(56)),
    s1500(DpUtils.toDp(60)),
    s1600(DpUtils.toDp(64)),
    s1700(DpUtils.toDp(68)),
    s1800(DpUtils.toDp(72)),
    /**
     * The scale is not evenly spaced past s1800: it jumps to s2400, s2600, s3600 and s4000.
     */
    s2400(DpUtils.toDp(96)),
    s2600(DpUtils.toDp(104)),
    s3600(DpUtils.toDp(144)),
    s4000(DpUtils.toDp(160)),
}
