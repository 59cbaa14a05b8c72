package com.galvedex.satellite.util

import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import app.theme4.ConstellationThemeValues

/**
 * Converts plain text into an AnnotatedString whose detected URLs, emails and phone numbers carry
 * clickable LinkAnnotation.Url ranges plus a style.
 */
object LinkifyAnnotatedString {

    /**
     * tagStyles keys are matched against "URL", "EMAIL" and "PHONE", the only tags produced in
     * from(); any other key is never read.
     */
    data class Config(
        val enableUrls: Boolean = true,
        val enableEmails: Boolean = true,
        val enablePhones: Boolean = true,
        val enableMapAddresses: Boolean = false,
        val baseLinkStyle: SpanStyle = SpanStyle(),
        /** Optional: per-entity overrides, keyed by ANSR tag, e.g. "EMAIL" */
        val tagStyles: Map<String, SpanStyle> = emptyMap()
    )

    /**
     * Composable only because the default config reads theme colors.
     */
    @Composable
    fun from(raw: String, config: Config = defaultConfig()): AnnotatedString {
        // Work with a SpannableString to let Android parse spans reliably
        val sp = SpannableString(raw)

        // Build Linkify mask

        var mask = 0
        if (config.enableUrls) mask = mask or Linkify.WEB_URLS
        if (config.enableEmails) mask = mask or Linkify.EMAIL_ADDRESSES
        if (config.enablePhones) mask = mask or Linkify.PHONE_NUMBERS

        /**
         * With every flag off, no scan is run and the text comes back with no links.
         */
        if (mask != 0) Linkify.addLinks(sp, mask)

        val builder = AnnotatedString.Builder().apply {
            // Translate to ANSR as we walk the string in order so offsets align
            val plain = sp.toString()
            // The text is appended unchanged, so span offsets read from sp index the builder
            // directly.
            append(plain)

            // Walk through URLSpan annotations Linkify created
            val urlSpans = sp.getSpans(0, sp.length, URLSpan::class.java)
            // Each span gets its own annotation and style, so the order getSpans returns them in
            // does not matter.
            for (span in urlSpans) {
                val start = sp.getSpanStart(span)
                val end = sp.getSpanEnd(span)
                val href = span.url

                // Decide target SpanStyle. You can customize by tag if you want different colors, etc.
                val tag = when {
                    href.startsWith("mailto:", ignoreCase = true) -> "EMAIL"
                    href.startsWith("tel:", ignoreCase = true) -> "PHONE"
                    else -> "URL"
                }
                
                // Add the link using LinkAnnotation.Url
                addLink(
                    LinkAnnotation.Url(href),
                    start,
                    end
                )
                
                // Apply styling based on tag
                val linkStyle = config.tagStyles[tag] ?: config.baseLinkStyle
                addStyle(linkStyle, start, end)
            }
        }
        return builder.toAnnotatedString()
    }

    @Composable
    fun defaultConfig(): Config {
        return Config(
            baseLinkStyle = SpanStyle(
                color = ConstellationThemeValues.colors.textColors.link,
                textDecoration = TextDecoration.Underline
            )
        )
    }
}
