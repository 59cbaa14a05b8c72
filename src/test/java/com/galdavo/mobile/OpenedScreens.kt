package com.galdavo.mobile

import android.app.Activity
import org.junit.rules.ExternalResource
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The screens a test opens, destroyed and drained after it, before Robolectric resets the main looper: a Compose frame
 * dropped by that reset leaves Compose's process-wide main dispatcher waiting, and later screens never recompose.
 */
class OpenedScreens : ExternalResource() {
    private val opened = mutableListOf<ActivityController<*>>()

    fun <T : Activity> open(controller: ActivityController<T>): T = controller.also { opened += it }.get()

    override fun after() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }
}
