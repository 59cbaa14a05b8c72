/*
 * Wraps a Kotlin one-argument function as an RxJava Function that calls it.
 */
package com.galvedex.zdocs.upload.service

import io.reactivex.rxjava3.functions.Function

private class Function1ConsumerAdapter(
    private val function: (Any) -> Any
) : Function<Any, Any> {
    override fun apply(o: Any): Any = function(o)
}
