/*
 * Builds the opening system message of a conversation as a single AnnotatedString and hands it to
 * SystemMessageField. The message is a bold title line, intro text, a fixed external link, a
 * footer and, when present, an AI disclaimer. buildDisclaimerAnnotatedString gathers replacements
 * from both link lists, then scans the disclaimer left to right, swapping each earliest
 * placeholder for clickable display text. Both functions are composable because they read string
 * resources.
 */
package com.galvedex.satellite.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import com.galvedex.satellite.model.moshi.addMessage.AIDisclaimer
import messaging.SystemMessageField
import icons.AppIcons
import satellite.StringResources
import app.theme4.ConstellationThemeValues
import app.theme4.textLinkStyles

/**
 * Composable for displaying the start center content of a conversation.
 * The content includes system message field and a disclaimer if present.
 */
@Composable
fun StartCenterContent(disclaimer: AIDisclaimer? = null) {
    SystemMessageField(
        body = buildAnnotatedString {
            val secondaryBoldFontWeight = SpanStyle(fontWeight = FontWeight.Bold)
            withStyle(
                secondaryBoldFontWeight
            ) {
                // Only the title is bold; its trailing newline pushes the intro onto the next
                // line.
                append(stringResource(StringResources.startCenterTitle) + "\n")
            }
            append(stringResource(StringResources.startCenterIntro))
            // Intro, link text and footer are joined with no separators, so any spacing has to
            // come from the resource strings.
            withLink(
                LinkAnnotation.Url(
                    url = "https://www.rentals.example/learn/how-to-spot-rental-scams/",
                    styles = textLinkStyles()
                )
            ) {
                append(stringResource(StringResources.rentalScamsLinkText))
            }
            // This newline is appended even when there is no disclaimer.
            append(stringResource(StringResources.startCenterFooter) + "\n")
            if (disclaimer != null) {
                append(buildDisclaimerAnnotatedString(disclaimer))
            }
        },
        modifier = Modifier.padding(horizontal = ConstellationThemeValues.spacing.default),
        icon = AppIcons.systemMessageIcon
    )
}

@Composable
private fun buildDisclaimerAnnotatedString(
    disclaimer: AIDisclaimer
): AnnotatedString {
    // A null disclaimer text becomes empty, so the loop never runs and every link is ignored.
    val text = disclaimer.disclaimerText ?: ""
    val replacements = mutableListOf<LinkReplacement>()

    // Collect link replacements from disclaimer links and email links
    disclaimer.links.forEach {
        // An empty search string would match at currentIndex on every pass without advancing it,
        // so such entries must be skipped.
        if (!it.textToReplace.isNullOrEmpty()) {
            replacements.add(
                LinkReplacement(
                    textToReplace = it.textToReplace ?: "",
                    displayText = it.textToDisplay ?: "",
                    destination = it.url ?: ""
                )
            )
        }
    }
    // Email entries become mailto: destinations; a null address yields a bare "mailto:".
    disclaimer.emailLinks.forEach { emailLink ->
        if (!emailLink.textToReplace.isNullOrEmpty()) {
            replacements.add(
                LinkReplacement(
                    textToReplace = emailLink.textToReplace ?: "",
                    displayText = emailLink.textToDisplay ?: "",
                    destination = "mailto:${emailLink.emailAddress ?: ""}"
                )
            )
        }
    }

    return buildAnnotatedString {
        var currentIndex = 0
        // Each pass takes the earliest match at or after currentIndex; on ties minByOrNull keeps
        // the first, so web links beat email links. For example, with "Contact us or see FAQ",
        // "us" at 8 wins over "FAQ" at 18. The index then moves to 10, "FAQ" is linked next, and
        // it ends at 21, the text length.
        while (currentIndex < text.length) {
            // Find the next match
            val nextMatch = replacements
                .mapNotNull { link ->
                    val matchIndex = text.indexOf(link.textToReplace, currentIndex)
                    if (matchIndex >= 0) Match(matchIndex, link) else null
                }
                .minByOrNull { it.index }
            // When no placeholder remains, the rest of the text is copied verbatim.
            if (nextMatch == null) {
                append(text.substring(currentIndex))
                break
            }
            val matchIndex = nextMatch.index
            val replacement = nextMatch.replacement
            // Append text before the match
            if (matchIndex > currentIndex) {
                append(text.substring(currentIndex, matchIndex))
            }
            // Append the link
            withLink(LinkAnnotation.Url(replacement.destination, styles = textLinkStyles())) {
                append(replacement.displayText)
            }
            // Move current index past the replaced text
            currentIndex = matchIndex + replacement.textToReplace.length
        }
    }
}
