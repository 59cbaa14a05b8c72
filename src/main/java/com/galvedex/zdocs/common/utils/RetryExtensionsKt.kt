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

fun <T : Any> SingleStream<T>.retryWithDelay(retryableDelay: Long, delay: Long): SingleStream<T> =
    this.retryWhen { attempt ->
        attempt.flatMap { throwable ->
            val retryDelay = if (throwable.shouldRetry()) retryableDelay else 0L
            // take passes the single error only when the count is at least 1. Each retriable error
            // resubscribes after `delay` ms, with no attempt limit here.
            FlowStream.just(throwable)
                .take(retryDelay)
                .delay(delay, TimeUnit.MILLISECONDS)
        }
    }
