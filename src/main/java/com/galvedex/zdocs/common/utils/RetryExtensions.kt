package com.galvedex.zdocs.common.utils

import io.reactivex.rxjava3.core.Flowable as FlowStream
import io.reactivex.rxjava3.core.Single as SingleStream
import java.util.concurrent.TimeUnit

/**
 * This resubscribes at most `times` times, and only for errors that shouldRetry accepts.
 */
fun <T : Any> SingleStream<T>.retryTimes(times: Long): SingleStream<T> = this.retry(times) { throwable ->
    throwable.shouldRetry()
}

fun <T : Any> SingleStream<T>.retryWithDelay(retries: Long, delayMillis: Long): SingleStream<T> =
    this.retryWhen { attempt ->
        var attempts = 0L
        attempt.flatMap { throwable ->
            // Past `retries` resubscriptions, or for an error that shouldRetry refuses, the error
            // goes on to the subscriber.
            if (++attempts > retries || !throwable.shouldRetry()) {
                return@flatMap FlowStream.error<Throwable>(throwable)
            }
            // Each retriable error resubscribes after `delayMillis` ms.
            FlowStream.just(throwable)
                .delay(delayMillis, TimeUnit.MILLISECONDS)
        }
    }
