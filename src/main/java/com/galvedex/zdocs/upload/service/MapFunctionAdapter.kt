package com.galvedex.zdocs.upload.service

import com.galvedex.zdocs.upload.models.client.UploadResult
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableTransformer
import org.reactivestreams.Publisher

/**
 * Adapts a Kotlin lambda to FlowableTransformer. apply only delegates and adds no behavior.
 */
internal class MapFunctionAdapter(
    private val function: (Flowable<UploadResult>) -> Publisher<Any>
) : FlowableTransformer<
        UploadResult,
        Any
> {
    override fun apply(t: Flowable<UploadResult>): Publisher<Any> = function(t)
}
