package com.galvedex.zdocs.upload.service

import bi.a_2
import com.galvedex.zdocs.upload.models.client.UploadResult
import fg.d_2
import fg.f_2

/**
 * Adapts a Kotlin lambda to f_2. apply only delegates and adds no behavior.
 */
internal class MapFunctionAdapter(
    private val function: (d_2<UploadResult>) -> a_2<Any?>
) : f_2<
        UploadResult,
        Any?
> {
    override fun apply(t: d_2<UploadResult>): a_2<Any?> = function(t)
}
