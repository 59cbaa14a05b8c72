/*
 * Turns raw autocomplete results into adapter rows and styles query matches in result names.
 * buildSuggestionList returns a single message for a too-short query or for no results, and sends
 * an analytics event in the no-results case. Otherwise it copies the items, putting a type header
 * String before each run of equal types. highlightMatches marks query words inside area titles.
 */
package com.galdavo.mobile.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.api.data.homehub.AutoCompleteItem
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics
import resources.ResourceIds

fun ArrayList<AutoCompleteItem>.buildSuggestionList(
    context: Context,
    notRecentList: Boolean,
    searchText: String
): ArrayList<Any> {
    val list = ArrayList<Any>()

    // Message - search text too short
    if (searchText.length in 1..2) {
        val message = context.getString(ResourceIds.searchTextTooShortMessage)
        list.add(message)
        return list
    }

    // Message - No results found
    if (isEmpty() && StringTool.isEmpty(searchText).not()) {
        val message = context.getString(ResourceIds.noSearchResultsMessage)
        list.add(message)
        val requestEventData = EventData.EventDataBuilder()
            .setEventTypeId(AnalyticsEvent.SEARCH_NO_RESULTS)
            .build()
        val analyticsData = AnalyticsUtil.getAnalyticsData(
            requestEventData,
            context.getString(ResourceIds.noResultsAnalyticsScreen),
            context.getString(ResourceIds.noResultsAnalyticsCategory),
            context.getString(ResourceIds.noResultsAnalyticsAction),
            context.getString(ResourceIds.noResultsAnalyticsLabel),
        )
        HPAnalytics.sendEvent(analyticsData)
        return list
    }

    // Headers and dynamic results
    var searchType = ""
    for (childItem in this) {
        // A header is added only when the type differs from the last header, so items must arrive
        // grouped by type to get one header per type. A null type adds no header and leaves
        // searchType unchanged.
        if (notRecentList && searchType != childItem.type) {
            val type = childItem.type
            if (type != null) {
                list.add(type)
                searchType = type
            }
        }
        list.add(childItem)
    }

    return list
}

fun String.highlightMatches(context: Context, searchText: String): SpannableStringBuilder {
    val spannableString = SpannableStringBuilder(this)
    val tf = Typeface.createFromAsset(context.assets, "fonts/ProximaNova-Bold.otf")
    val compareWords = searchText.split(" ").filter { it.isNotEmpty() }

    for (word in compareWords) {
        // Only the first case-insensitive occurrence of each word is used. A result of -1 (not
        // found) fails both checks below.
        val startPos = indexOf(word, ignoreCase = true)
        // A match at the start of the name is styled bold and 1.1x larger over [0, word.length).
        if (startPos == 0) {
            spannableString.setSpan(
                StyleSpan(tf.style),
                startPos, word.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                RelativeSizeSpan(1.1f),
                startPos, word.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (startPos - 1 > 0 && this[startPos - 1] == ' ') {
            // Otherwise the match must start at index 2 or later, right after a space. For
            // example, "lake" in "Salt Lake City" starts at 5 with a space at 4, so characters 5
            // to 9 are styled.
            spannableString.setSpan(
                StyleSpan(tf.style), startPos, word.length + startPos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                RelativeSizeSpan(1.1f), startPos, word.length + startPos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    return spannableString
}
