package com.galdavo.mobile.util

import coil3.decode.DataSource
import coil3.request.ImageResult
import coil3.request.SuccessResult
import coil3.transition.CrossfadeTransition
import coil3.transition.Transition
import coil3.transition.TransitionTarget

/**
 * Crossfades only images that were loaded from the network; successful results from any other source
 * are shown without a transition.
 */
internal class NetworkOnlyCrossfadeFactory(durationMillis: Int) : Transition.Factory {
        private val delegate = CrossfadeTransition.Factory(durationMillis)
        override fun create(target: TransitionTarget, result: ImageResult): Transition {
          // Only successful results from a non-network source, such as a cache, skip the fade.
          // Network successes and all failures still crossfade.
          return if (result is SuccessResult && result.dataSource != DataSource.NETWORK)
            Transition.Factory.NONE.create(target, result)
          else
            delegate.create(target, result)
        }
      }
