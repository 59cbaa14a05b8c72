/*
 * Rewrites header values as ASCII: NFD splits accented letters, combining marks are dropped, other
 * disallowed characters become spaces, and the ends are trimmed. Keys are left unchanged.
 */
package http.headers

import java.text.Normalizer

object HeaderSanitizer {

    // Allow only tab and printable ASCII in header values
    val NON_ASCII_REGEX =
        Regex("[^\\x09\\x20-\\x7E]")

    val DIACRITICS_REGEX =
        Regex("\\p{InCombiningDiacriticalMarks}+")

    fun sanitizeHeaders(raw: LinkedHashMap<String, String>): HashMap<String, String> {
        // A plain HashMap does not keep the input's insertion order.
        val result = HashMap<String, String>()

        raw.forEach { (key, value) ->

            val asciiValue = Normalizer.normalize(value, Normalizer.Form.NFD)
                .replace(DIACRITICS_REGEX, "")
                .replace(NON_ASCII_REGEX, " ")
                .trim()

            result[key] = asciiValue
        }
        return result
    }
}
