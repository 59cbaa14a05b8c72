/*
 * Stores ready-made composable lambdas for the conversation bottom bar and its placeholder text.
 * The two bar previews feed ConversationBottomBar either a state from BottomBarStateTestFactory or
 * a hand-built empty state. Both previews wire every callback to a short toast. The surfaced
 * variants wrap those same lambdas in a Surface. Only the placeholder text is exposed, through
 * getTextPreview.
 */
package com.galvedex.satellite.ui.conversation

import android.widget.Toast

import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.LocalContext

import com.galvedex.satellite.model.BottomBarStateTestFactory
import resourcelookup.StringResourceLookup
import satellite.StringResources
import app.theme4.ConstellationThemeValues

// Composable lambdas shared by the conversation bottom bar and its previews.
object ConversationBottomBarSingletons {
    /**
     * Uses copy on the body style so that only the colour changes to the input placeholder colour,
     * while font and size stay from the body style.
     */
    private val textPreview: @Composable () -> Unit = {
        Text(
            text = StringResourceLookup.get(StringResources.bottomBarPlaceholder),
            style = ConstellationThemeValues.textStyle.body.copy(
                color = ConstellationThemeValues.colorT3.input.text.placeholder
            )
        )
    }

    /**
     * LocalContext is read inside composition because Toast needs a Context. The duration 0 equals
     * Toast.LENGTH_SHORT. onError shows whatever message the bar passes in.
     */
    private val testStateBottomBarPreview: @Composable () -> Unit = {
        val context = LocalContext.current
        ConversationBottomBar(
            barState = BottomBarStateTestFactory.getBottomBarState(context),
            onSend = {
                Toast.makeText(context, "Send CTA clicked", 0)
                    .show()
            },
            onPlus = { Toast.makeText(context, "Plus sign clicked", 0)
                .show() },
            onError = { it ->
                Toast.makeText(context, it, 0)
                    .show()
            }
        )
    }

    /**
     * Passes the preview lambda itself as the Surface content, so the bar picks up the Surface's
     * background and content colour.
     */
    private val surfacedTestStateBottomBarPreview: @Composable () -> Unit = {
        Surface(
            content = testStateBottomBarPreview
        )
    }

    /**
     * A fresh SnapshotStateList gives each composition its own empty attachment list. The input is
     * enabled and not loading.
     */
    private val emptyBottomBarPreview: @Composable () -> Unit = {
        val context = LocalContext.current

        ConversationBottomBar(
            barState = MessageBottomBarState(
                inputEnabled = true,
                loading = false,
                attachments = SnapshotStateList(),
                uploadProgress = 0.1f,
            ),
            onSend = { Toast.makeText(context, "Send CTA clicked", 0)
                .show() },
            onPlus = { Toast.makeText(context, "Plus sign clicked", 0)
                .show() },
            onError = { it ->
                Toast.makeText(context, it, 0)
                    .show()
            }
        )
    }

    private val surfacedEmptyBottomBarPreview: @Composable () -> Unit = {
        Surface(
            content = emptyBottomBarPreview
        )
    }

    /**
     * Returns the same stored lambda instance on every call.
     */
    fun getTextPreview(): @Composable () -> Unit {
        return textPreview
    }
}
