/*
 * Exercises the message composer and the attachment source chooser through Compose semantics
 * actions instead of touches. Text goes in through SetText, and buttons are pressed through
 * OnClick, found by test tag, content description or text and then climbing to a clickable node.
 * Activities open through the OpenedScreens rule, and the Coil image loader singleton is reset
 * after each test. The camera test grants the permission, captures the launched camera intent,
 * recreates the activity and delivers the result to the new instance.
 */
package com.galvedex.satellite.ui.conversation

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import app.theme4.ConstellationTheme
import app.time.SystemTimeSource
import coil3.SingletonImageLoader
import coil3.annotation.DelicateCoilApi
import com.galdavo.mobile.OpenedScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import satellite.Satellite
import satellite.StringResources

/** The message composer: the send button sends the input field's text trimmed; the plus button asks for attachments;
 * a photo taken while the screen is recreated comes back as the camera's file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationBottomBarTest {

    /**
     * Depth-first search from the decor view for the Compose root that owns the semantics tree.
     */
    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Returns this node if it matches, otherwise the first match among its descendants, depth
     * first.
     */
    private fun SemanticsNode.find(match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(this)) this else children.firstNotNullOfOrNull { it.find(match) }

    @get:Rule
    val screens = OpenedScreens()

    @After
    @OptIn(DelicateCoilApi::class)
    fun forgetTheImageLoader() = SingletonImageLoader.reset() // the app sets its own at start

    @Test
    fun theSendButtonSendsTheTypedTextTrimmedAndThePlusButtonAsksForAttachments() {
        val sent = mutableListOf<String>()
        var plus = 0
        val activity = screens.open(Robolectric.buildActivity(ComponentActivity::class.java).setup())
        // With an attachment the send button shows from the start; the text is read when it is tapped.
        val attachments = mutableStateListOf(Uri.parse("content://attachments.example/1"))
        activity.setContent {
            ConstellationTheme {
                // The callbacks record sent texts and plus presses; the last one is unused here.
                ConversationBottomBar(MessageBottomBarState(true, false, attachments, 0f), { sent += it }, { plus++ }, {})
            }
        }
        ShadowLooper.idleMainLooper()
        val root = findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        // Types "  hi " with spaces on both sides through the field's SetText action.
        root.find { SemanticsActions.SetText in it.config }!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("  hi "))
        // The send button is found by a test tag ending in send-tag, then its clickable node
        // inside.
        val send = root.find { SemanticsProperties.TestTag in it.config && it.config[SemanticsProperties.TestTag].endsWith("send-tag") }!!
        send.find { SemanticsActions.OnClick in it.config }!!.config[SemanticsActions.OnClick].action!!.invoke()
        // "  hi " is sent as "hi", trimmed at both ends.
        assertEquals(listOf("hi"), sent)

        val add = activity.getString(StringResources.addAttachment)
        var node = root.find { it.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null }?.contains(add) == true }
        // The description sits on an icon, so climbing parents reaches the clickable button around
        // it.
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, plus)
    }

    @Test
    fun aPhotoTakenWhileTheScreenIsRecreatedComesBackAsTheCamerasFile() {
        // A real clock is put into Satellite.timeProvider before the chooser is shown.
        Satellite.timeProvider = SystemTimeSource()
        val picked = mutableListOf<Uri>()
        // Sets the chooser as content and runs the looper; reused after recreation, with picked
        // still collecting from the new instance.
        val show: ComponentActivity.() -> Unit = { setContent { ConstellationTheme { AttachmentSourceChooser { picked += it } } }; ShadowLooper.idleMainLooper() }
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screens.open(controller).show()
        // Granted before the tap so that the tap launches the camera directly, which the next line
        // expects.
        shadowOf(controller.get().application).grantPermissions(Manifest.permission.CAMERA)
        val take = controller.get().getString(StringResources.takePhoto)
        var node = findRoot(controller.get().window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
            .find { it.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { t -> t.text == take } == true }
        while (SemanticsActions.OnClick !in node!!.config) node = node.parent
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // The intent started for a result carries the target file URI in EXTRA_OUTPUT.
        val camera = shadowOf(controller.get()).nextStartedActivityForResult.intent

        // Recreation drops the first composition; the result is delivered to the new activity, so
        // the target URI must survive it.
        controller.recreate().get().show()
        shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_OK, null)
        // The picked URI must equal the launched intent's EXTRA_OUTPUT, since the result carries
        // no data.
        assertEquals(listOf(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)), picked)
    }
}
