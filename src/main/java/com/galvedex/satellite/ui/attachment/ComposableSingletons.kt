/*
 * Holds one cached composable lambda whose body draws nothing; each call either skips its group or
 * wraps the empty body in trace start and end events while tracing is on.
 */
package com.galvedex.satellite.ui.attachment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Cached composable lambdas used by MultipleImageAttachment.
 */
internal object `ComposableSingletons$MultipleImageAttachmentKt` {
  /**
   * Empty composable content.
   */
  var lambda_1: Function2<Composer, Int, Any?> = composableLambdaInstance(
    1297706512,
    false) { it: Composer, changed: Int ->
      if (changed and 0b1011 == 0b0010 && it.skipping) {
        // Taken when the masked flags equal 0b0010 and the composer allows skipping, e.g. changed
        // 2 gives 2 and 11 = 2.
        it.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(1297706512, changed, -1, "com.galvedex.satellite.ui.attachment.ComposableSingletons\$MultipleImageAttachmentKt.lambda-1.<anonymous> (MultipleImageAttachment.kt:187)")
        }
        // Ends the trace section started above, read from tracing state again.
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
}
