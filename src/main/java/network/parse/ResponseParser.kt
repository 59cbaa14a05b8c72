/*
 * Turns a response body into ChallengeParams. A top-level object that yields a non-null challenge
 * is used directly. Otherwise a depth-first search looks for the first nested "pxResponse" object,
 * and that object is parsed instead. Any parse failure, including a body that is not a JSON
 * object, returns null rather than throwing.
 */
package network.parse

import challenge.ChallengeParams
import org.json.JSONArray
import org.json.JSONObject

object ResponseParser {
    fun parseResponse(responseBody: String): ChallengeParams? {
        try {
            // Accept any JSON body; if it contains a top-level challenge field, parse it.
            val jsonObject = JSONObject(responseBody)
            // A constructor failure on the top-level object is swallowed here, so the nested
            // search still runs.
            val direct = try {
                ChallengeParams(jsonObject).takeIf { it.challenge() != null }
            } catch (e: Exception) {
                null
            }
            if (direct != null) return direct

            // Otherwise parse the nested "pxResponse" object, if one is found.
            val pxResponseJson = findPxResponse(jsonObject, 0) ?: return null
            return ChallengeParams(pxResponseJson).takeIf { it.challenge() != null }
        } catch (e: Exception) {
            return null
        }
    }

    fun findPxResponse(
        json: JSONObject,
        depth: Int
    ): JSONObject? {
        // Stops recursion after depth 20, so at most 21 levels are searched and very deep input
        // cannot overflow the stack.
        if (depth > 20) return null

        if (json.has("pxResponse")) {
            // A "pxResponse" key whose value is not an object falls through to the child scan
            // below.
            val pxResponse = json.optJSONObject("pxResponse")
            if (pxResponse != null) return pxResponse
        }

        // Children are visited in the key order of JSONObject, so when several matches exist the
        // first one reached wins. Arrays are scanned by index, and only elements that are objects
        // are searched.
        val keys = json.keys()
        while (keys.hasNext()) {
            val value = json.opt(keys.next())
            when (value) {
                is JSONObject -> {
                    val nested = findPxResponse(value, depth + 1)
                    if (nested != null) return nested
                }
                is JSONArray -> {
                    for (i in 0 until value.length()) {
                        val item = value.opt(i)
                        if (item is JSONObject) {
                            val nested = findPxResponse(item, depth + 1)
                            if (nested != null) return nested
                        }
                    }
                }
            }
        }

        return null
    }
}
