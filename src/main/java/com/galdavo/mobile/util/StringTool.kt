package com.galdavo.mobile.util

import android.content.res.Resources
import android.text.Html
import android.util.Pair
import android.util.Patterns
import logging.Logger
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern

object StringTool {

    /**
     * Locale.ROOT keeps the uppercasing free of locale-specific rules such as the Turkish dotted
     * i. Blank input is returned unchanged.
     */
    @JvmStatic
    fun capitalizeFirstLetter(originalString: String?): String? =
        if (isEmpty(originalString)) originalString
        else originalString?.substring(0, 1)?.uppercase(Locale.ROOT) + originalString?.substring(1)

    @JvmStatic
    fun containsCharacter(string: String?, cs: CharSequence): Boolean {
        // A blank string never matches, even when cs is itself whitespace.
        if (isEmpty(string)) {
            return false
        }
        return string!!.contains(cs)
    }

    @JvmStatic
    fun equalsNullSafe(a: String?, b: String?): Boolean {
        // The identity check also covers both arguments being null.
        if (a === b) {
            return true
        }
        return if (a == null || b == null) {
            false
        } else a == b
    }

    /**
     * Logs a map in key-value pairs.
     */
    @JvmStatic
    fun errorLogMap(errors: Map<String, String>, tag: String) {
        // Go through the map, logging its key-value pairs.
        errors.forEach { (longKey, longValue) ->
            Logger.error(tag, "$longKey: $longValue")
        }
    }

    /**
     * Returns digits from input, removing non-numeric characters.
     */
    @JvmStatic
    fun extractDigits(input: String?): String? = input?.replace("[^0-9\\.]".toRegex(), "")

    /**
     * extractDigits keeps ".", so "$1,250.50/mo" becomes 1250.5. Input with no digits, or with two
     * points such as "1.2.3", yields null.
     */
    @JvmStatic
    fun extractDouble(input: String?): Double? = try {
        extractDigits(input)?.takeIf { !isEmpty(it) }?.toDouble()
    } catch (ignored: Resources.NotFoundException) {
        null
    } catch (nfe: NumberFormatException) {
        null
    }

    /**
     * Extracts integer from input string, removing non-integer characters.
     */
    @JvmStatic
    fun extractInteger(input: String?): Int? {
        // Decimal points survive extractDigits, so "1.5" fails toInt and returns null. A value
        // beyond Int range also returns null.
        val digits = extractDigits(input)
        if (isEmpty(digits)) {
            return null
        }
        return try {
            digits?.toInt()
        } catch (ignored: Resources.NotFoundException) {
            null
        } catch (nfe: NumberFormatException) {
            null
        }
    }

    @JvmStatic
    fun getPrintableBedCount(bedCount: Int?): String? =
        if (bedCount == null) null
        else if (bedCount == 0) "Studio"
        else if (bedCount == 1) "1 bed"
        else "$bedCount beds"

    @JvmStatic
    fun getPrintableDollarsNoCents(number: Number?): String = DecimalFormat().apply {
        maximumFractionDigits = 0
        minimumFractionDigits = 0
        isGroupingUsed = true
        positivePrefix = "$"
        negativePrefix = "-$"
    }.format(number ?: 0)

    private fun getTrimmedLength(s: CharSequence): Int {
        var len = s.length
        var st = 0
        // As with String.trim, any char at or below U+0020 counts as whitespace, control
        // characters included.
        while (st < len && s[st] <= ' ') {
            st++
        }
        while (st < len && s[len - 1] <= ' ') {
            len--
        }
        return len - st
    }

    /**
     * Checks whether a CharSequence is null or the empty set (a string of only whitespace is
     * considered empty).
     *
     * @param seq - The String to be checked.
     * @return Boolean - Returns true if CharSequence is null, empty, or a whitespace-only string.
     */
    @JvmStatic
    fun isEmpty(seq: CharSequence?): Boolean {
        if (seq == null) return true

        return getTrimmedLength(seq) == 0
    }

    /**
     * Checks if an email address is valid format using Android’s email-address-check:
     * https://developer.android.com/reference/android/util/Patterns#EMAIL_ADDRESS
     */
    @JvmStatic
    fun isValidEmailAddress(emailAddress: String?): Boolean {
        if (isEmpty(emailAddress)) {
            return false
        }
        // Blank input is rejected first because the matcher needs a non-null input.
        val check: Pattern = Patterns.EMAIL_ADDRESS
        return check.matcher(emailAddress).matches()
    }

    /**
     * Checks if a string contains two names (first name and surname), separated by whitespace.
     */
    @JvmStatic
    fun isValidFullName(name: String?): Boolean {
        if (!isEmpty(name)) {
            val trimmed = name!!.trim()
            // The whitespace must sit strictly inside the trimmed name, between non-space
            // characters. "A B" passes, while "Ann" does not.
            val nameLength = trimmed.length - 1
            for (i in 1 until nameLength) {
                if (Character.isWhitespace(trimmed[i])) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Checks if a phone number is valid: not empty, and contains at least 10 digits.
     */
    @JvmStatic
    fun isValidPhoneNumber(phone: String?): Boolean {
        if (isEmpty(phone)) {
            return false
        }
        // Counts digits anywhere and ignores formatting, so "(555) 123-4567" has 10 digits and
        // passes.
        return phone!!.replace("\\D".toRegex(), "").length >= 10
    }

    /**
     * Returns the string representation of - if input is null - a blank string. Otherwise, it will use the object’s
     * toString method to convert to a string.
     *
     * @param input - The object to be converted to string.
     * @return String - The string representation of the object.
     */
    @JvmStatic
    fun nullSafe(input: Any?): String = input?.toString() ?: ""

    /**
     * Splits a combined phone number and extension string around the delimiter into a Pair
     * containing the phone number and the extension.
     *
     * @param phoneNumberAndExtension - The combined String.
     * @param delimiter - The extension marker delimiting the two parts in phoneNumberAndExtension
     * @return Pair(String, String) - A Pair object containing a phone number and extension, either
     * of which may be null if the original string doesn't contain it
     */
    @JvmStatic
    fun parsePhoneNumberAndExtension(phoneNumberAndExtension: String, delimiter: String): Pair<String?, String?> {
        // delimiter is a regular expression. Trailing empty parts are dropped as Java's split
        // does: "555x" gives (555, null), "" gives (null, null), and any parts after the second
        // are ignored.
        val parts: List<String> = phoneNumberAndExtension.split(delimiter.toRegex())
        // removes any empty strings from the end of this list
        var emptyFiltered: List<String> = emptyList()
        val iterator = parts.listIterator(parts.size)
        while (iterator.hasPrevious()) {
            if (iterator.previous().isNotEmpty()) {
                emptyFiltered = parts.take(iterator.nextIndex() + 1)
                break
            }
        }

        return when {
            emptyFiltered.size == 1 -> Pair(emptyFiltered[0], null)
            emptyFiltered.isNotEmpty() -> Pair(emptyFiltered[0], emptyFiltered[1])
            else -> Pair(null, null)
        }
    }

    @JvmStatic
    fun removeHTML(text: String?): String? = if (text == null) null else
        Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString()

    /**
     * fromHtml treats raw newlines as whitespace, so they become <br/> first to come out as line
     * breaks.
     */
    @JvmStatic
    fun removeHTMLKeepNewLine(text: String): String? = removeHTML(text.replace("\n", "<br/>"))

    /**
     * Returns the number as a string without trailing zeros after the decimal point.
     */
    @JvmStatic
    fun removeTrailingZeros(number: Number?): String? {
        if (null == number) {
            return null
        }
        var numString = number.toString()
        // Only numbers whose text has a decimal point are trimmed, so 100 keeps its zeros. A
        // toString of "2.50" gives "2.5", and "3.0" gives "3".
        if (numString.contains(".") && !numString.contains("E")) {
            numString = numString.replace("0*$".toRegex(), "")
            numString = numString.replace("\\.$".toRegex(), "")
        }
        return numString
    }

    /**
     * Returns a UTF-8 encoded input string.
     */
    @JvmStatic
    fun urlEncode(input: String?): String? {
        return if (null == input) null
        else {
            var encoded: String
            try {
                // URLEncoder applies form encoding, so "a b&c" becomes "a+b%26c".
                encoded = URLEncoder.encode(input, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                encoded = input
                e.printStackTrace()
            }
            encoded
        }
    }
}
