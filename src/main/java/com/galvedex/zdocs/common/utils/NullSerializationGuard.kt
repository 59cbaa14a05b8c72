package com.galvedex.zdocs.common.utils

import com.squareup.moshi.p_2
import java.io.IOException

@Throws(IOException::class)
fun p_2.withNullsDisabled() {
    val previousSetting = v()
    e0(false)
    // The value read by v() is passed back to e0 even when G() throws.
    try {
        G()
    } finally {
        e0(previousSetting)
    }
}
