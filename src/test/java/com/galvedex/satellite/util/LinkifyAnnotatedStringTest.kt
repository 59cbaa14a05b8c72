/*
 * Checks that LinkifyAnnotatedString.from keeps a message's text as it is and lays URL link
 * annotations over its web address and its email address. The call runs in a Compose content block
 * under ConstellationTheme in a Robolectric activity, and the result is read only after the main
 * looper has run that composition.
 */
package com.galvedex.satellite.util

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import app.theme4.ConstellationTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Links in a conversation message become clickable URL ranges over the same text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LinkifyAnnotatedStringTest {

    @Test
    fun webAddressesAndEmailsInAMessageBecomeLinks() {
        val text = "See https://rentals.example/unit or write to pat@mail.example"
        var linked: AnnotatedString? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The result is copied out of the composition into linked, so it stays null until the
        // composition actually runs.
        activity.setContent { ConstellationTheme { linked = LinkifyAnnotatedString.from(text) } }
        // Idling the main looper runs the pending composition, which sets linked before the checks
        // below read it.
        ShadowLooper.idleMainLooper()

        // Sorting by start puts the links in text order, with the web address first, so the checks
        // do not depend on the order the annotations are returned in.
        val links = linked!!.getLinkAnnotations(0, text.length).sortedBy { it.start }
        assertEquals(text, linked!!.text)
        // The email address gets a mailto: prefix in its annotation, while the text under it stays
        // the bare address.
        assertEquals(listOf("https://rentals.example/unit", "mailto:pat@mail.example"), links.map { (it.item as LinkAnnotation.Url).url })
        assertEquals("https://rentals.example/unit", text.substring(links[0].start, links[0].end))
    }
}
