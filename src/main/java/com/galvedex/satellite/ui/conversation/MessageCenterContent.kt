/*
 * Renders a chat message as one clickable line of text: the body, an optional underlined link,
 * then a bullet and the formatted timestamp. Only taps that land inside the link's annotated range
 * call message.openMessage; taps anywhere else do nothing.
 */
package com.galvedex.satellite.ui.conversation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.galvedex.android.constellation.lib.compose.m3.MoltuTheme
import com.galvedex.satellite.data.local.ChatMessage
import com.galvedex.satellite.util.TextFormatter

@Composable
fun MessageCenterContent(message: ChatMessage) {
    val context = LocalContext.current
    val content = buildAnnotatedString {
        // The trailing space keeps the link apart from the body. With a blank or null url the line
        // reads "text  • time", with two spaces.
        append("${message.text} ")
        message.url?.let { url ->
            if (url.isNotBlank()) {
                // The tag string must match the one looked up in onClick, or taps on the link will
                // find no annotation.
                pushStringAnnotation(tag = "message_url", annotation = url)
                withStyle(
                    SpanStyle(
                        color = MoltuTheme.colorScheme.link,
                        textDecoration = TextDecoration.Underline,
                    )
                ) {
                    append(url)
                }
                // pop ends the annotated range, so the bullet and timestamp are not clickable.
                pop()
            }
        }
        append(" • ")
        append(TextFormatter.formatTimestamp(message.timestamp))
    }

    ClickableText(
        text = content,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MoltuTheme.spacing.body),
        style = MoltuTheme.typography.body.copy(
            textAlign = TextAlign.Start
        ),
        onClick = { offset ->
            content.getStringAnnotations(
                tag = "message_url",
                start = offset,
                end = offset
            ).firstOrNull()?.let {
                // The annotation's stored url is never read; the message itself opens through
                // openMessage, using the context captured during composition.
                message.openMessage(context = context)
            }
        })
}
