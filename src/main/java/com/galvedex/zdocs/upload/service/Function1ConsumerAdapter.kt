package com.galvedex.zdocs.upload.service

import gg.d_2

/**
 * Private, so only usable in this file. apply just forwards to the lambda.
 */
private class Function1ConsumerAdapter(
    private val function: (Any?) -> Any?
) : d_2<Any?, Any?> {
    override fun apply(o: Any?): Any? = function(o)
}
