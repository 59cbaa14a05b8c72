/*
 * Renders StartCenterContent with an AI disclaimer whose text holds two bracket placeholders, then
 * walks the semantics tree to read the single text node and its URL link annotations. Each web and
 * email link must replace its placeholder with its label, and the email link must become a mailto
 * URL. The disclaimer's links must follow the fixed scams article link in that order.
 */
package com.galvedex.satellite.ui.compose

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import app.theme4.ConstellationTheme
import com.galvedex.satellite.model.moshi.addMessage.AIDisclaimer
import com.galvedex.satellite.model.moshi.addMessage.DisclaimerEmailLinks
import com.galvedex.satellite.model.moshi.addMessage.DisclaimerLinks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The start of a conversation shows the scams article link and the AI disclaimer with its links put in place. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StartCenterContentTest {

    /**
     * Depth-first search of the view tree for the Compose view that exposes a semantics owner;
     * null if there is none.
     */
    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Collects the Text semantics of this node and every descendant in tree order.
     */
    private fun SemanticsNode.texts(): List<AnnotatedString> =
        config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty() + children.flatMap { it.texts() }

    @Test
    fun disclaimerLinksReplaceTheirPlaceholders() {
        val disclaimer = AIDisclaimer(
            "Replies may be automated. Read [faq] or [mail].",
            listOf(DisclaimerLinks("[faq]", "our FAQ", "https://help.example/ai")),
            listOf(DisclaimerEmailLinks("[mail]", "write to us", "help@mail.example")),
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ConstellationTheme { StartCenterContent(disclaimer) } }
        // Runs pending main-looper work so composition and semantics exist before reading.
        ShadowLooper.idleMainLooper()

        // single() requires the article link and the disclaimer to share one text node.
        val text = findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.texts().single()
        // Every link annotation must be a Url; any other kind fails the cast.
        val urls = text.getLinkAnnotations(0, text.length).map { (it.item as LinkAnnotation.Url).url }
        assertTrue(text.text.endsWith("Replies may be automated. Read our FAQ or write to us."))
        // The article link comes first, then the two disclaimer links in text order.
        assertEquals(
            listOf("https://www.rentals.example/learn/how-to-spot-rental-scams/", "https://help.example/ai", "mailto:help@mail.example"),
            urls,
        )
    }
}
