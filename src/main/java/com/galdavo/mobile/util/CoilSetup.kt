/*
 * Registers the factory that lazily builds the app-wide Coil ImageLoader, with a memory cache and
 * a custom transition. This must run before anything first asks the singleton loader for an
 * instance.
 */
package com.galdavo.mobile.util

import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.memory.MemoryCache
import coil3.request.transitionFactory

fun setupCoilImageLoader() {
    SingletonImageLoader.setSafe { context ->
        ImageLoader.Builder(context)
            .memoryCache {
                // Caps the memory cache at 30% of the memory that Coil computes as available to
                // the app.
                MemoryCache.Builder()
                    .maxSizePercent(context, 0.3)
                    .build()
            }
            .transitionFactory(
                NetworkOnlyCrossfadeFactory(durationMillis = 200)
            )
            .build()
    }
}
