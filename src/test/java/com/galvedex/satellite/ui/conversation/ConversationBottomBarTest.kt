package com.galvedex.satellite.ui.conversation

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import app.theme4.ConstellationTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import satellite.StringResources
import java.util.concurrent.TimeUnit

/** The message composer: the input field takes text, the send button shows for it and sends it trimmed; the plus button asks for attachments. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationBottomBarTest {

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun SemanticsNode.find(match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(this)) this else children.firstNotNullOfOrNull { it.find(match) }

    @Test
    fun typedTextIsSentTrimmedAndThePlusButtonAsksForAttachments() {
        val sent = mutableListOf<String>()
        var plus = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ConstellationTheme {
                ConversationBottomBar(MessageBottomBarState(true, false, mutableStateListOf(), 0f), { sent += it }, { plus++ }, {})
            }
        }
        ShadowLooper.idleMainLooper()
        val root = { findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode }
        val send = { root().find { SemanticsProperties.TestTag in it.config && it.config[SemanticsProperties.TestTag].endsWith("send-tag") } }
        assertNull(send())

        val field = { root().find { SemanticsActions.SetText in it.config }!! }
        field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("  hi "))
        Snapshot.sendApplyNotifications()
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES) // after other tests the recomposition frame can come later than the next task
        send()!!.find { SemanticsActions.OnClick in it.config }!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("hi"), sent)
        assertEquals("", field().config[SemanticsProperties.EditableText].text)

        val add = activity.getString(StringResources.addAttachment)
        var node = root().find { it.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }?.contains(add) == true }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, plus)
    }
}
