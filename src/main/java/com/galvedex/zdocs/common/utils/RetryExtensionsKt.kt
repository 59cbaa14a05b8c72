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
            // Past `retries` resubscriptions the error goes on to the subscriber.
            if (++attempts > retries) return@flatMap FlowStream.error<Throwable>(throwable)
            if (!throwable.shouldRetry()) return@flatMap FlowStream.error<Throwable>(throwable)
            val retryDelay = if (throwable.shouldRetry()) retries else 0L
            // take passes the single error only when the count is at least 1. Each retriable error
            // resubscribes after `delayMillis` ms.
            FlowStream.just(throwable)
                .take(retryDelay)
                .delay(delayMillis, TimeUnit.MILLISECONDS)
        }
    }
