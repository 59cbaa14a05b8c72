package com.galvedex.zdocs.common.utils

import com.squareup.moshi.JsonWriter
import java.io.IOException

@Throws(IOException::class)
fun JsonWriter.withNullsDisabled() {
    val previousSetting = serializeNulls
    serializeNulls = false
    // The value read from serializeNulls is restored even when nullValue() throws.
    try {
        nullValue()
    } finally {
        serializeNulls = previousSetting
    }
}
