/*
 * Renders a cost description with an optional inline "Learn more" link, followed by a separate
 * costs-and-fees link. When the description contains the phrase, ignoring case, and a learn-more
 * callback is given, the first occurrence is styled and tagged with a string annotation.
 * ClickableText then passes each tap offset to notifyLearnMoreIfPresent, which fires the callback
 * only if that offset lies inside the tagged range. Otherwise the description is shown as plain
 * text. The lower link always calls onCostsAndFeesClicked.
 */
package app.ui.costsfees

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources4.ColorRes
import app.resources4.FontResources
import app.resources4.StringRes

/**
 * CostsAndFeesComponent - Composable que renderiza descripción de costos y link para ver más.
 */

private val fontFamily = FontFamily(
    Font(FontResources.linkFont, FontWeight.Medium),
    Font(FontResources.bodyFont, FontWeight.Normal)
)

/**
 * If onLearnMoreClicked is null, the phrase is shown unstyled even when it appears in the
 * description.
 */
@Composable
fun CostsAndFeesComponent(
    description: String,
    onCostsAndFeesClicked: () -> Unit,
    onLearnMoreClicked: (() -> Unit)? = null
) {
    val learnMoreLink = "Learn more"

    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(start = 15.dp, end = 15.dp, bottom = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Example: "Fees apply. learn more here" passes the check; indexOf gives 12 and endIndex
        // 22, and the styled part keeps the original casing "learn more".
        if (description.contains(learnMoreLink, ignoreCase = true) && onLearnMoreClicked != null) {
            val annotatedText = buildAnnotatedString {
                val startIndex = description.indexOf(learnMoreLink, ignoreCase = true)
                val endIndex = startIndex + learnMoreLink.length
                // Skipped when the phrase starts at index 0, so no empty prefix is appended.
                if (startIndex > 0) { append(description.substring(0, startIndex)) }
                // The tag lets the click handler tell the link apart from the rest of the text
                pushStringAnnotation(tag = "learn_more", annotation = "learn_more")
                withStyle(
                    SpanStyle(
                        color = colorResource(ColorRes.linkText),
                        fontWeight = FontWeight.Medium,
                        textDecoration = TextDecoration.Underline
                    )
                ) { append(description.substring(startIndex, endIndex)) }
                // Closes the annotation so only the phrase carries the tag, not any text appended
                // after it.
                pop()
                // Appends the rest only when the description continues past the phrase; in the
                // example above that is " here".
                if (endIndex < description.length) { append(description.substring(endIndex)) }
            }
            ClickableText(
                text = annotatedText,
                style = TextStyle(
                    color = colorResource(ColorRes.bodyText),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fontFamily
                ),
                onClick = { offset ->
                    notifyLearnMoreIfPresent(annotatedText, onLearnMoreClicked, offset)
                }
            )
        } else {
            Text(
                text = description,
                color = colorResource(ColorRes.bodyText),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily
            )
        }
        // Shown in both branches, below the description, and unaffected by whether the inline link
        // exists.
        Text(
            text = stringResource(StringRes.costsAndFeesLink),
            color = colorResource(ColorRes.linkText),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = fontFamily,
            modifier = Modifier
                .padding(top = 2.dp)
                .clickable { invokeCallback(onCostsAndFeesClicked) }
        )
    }
}

/**
 * Querying with start and end both set to the tap offset returns only annotations covering that
 * character, so taps outside the phrase find none and do nothing.
 */
private fun notifyLearnMoreIfPresent(text: AnnotatedString, function: () -> Unit, index: Int) {
    val annotations = text.getStringAnnotations("learn_more", index, index)
    if (annotations.firstOrNull() != null) {
        function()
    }
}

/**
 * Called from the clickable modifier, so the callback runs on every tap of the costs-and-fees
 * text.
 */
private fun invokeCallback(function: () -> Unit) {
    function()
}
