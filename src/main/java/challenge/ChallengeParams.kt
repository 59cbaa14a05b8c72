package challenge

import org.json.JSONObject

/**
 * What a blocked (403) answer says about the challenge: its kind ("action"), the app it belongs
 * to, the event and reference ids, and the page that shows it.
 */
class ChallengeParams(json: JSONObject) {
    val appId: String? = json.optString("appId").ifEmpty { null }
    val eventId: String? = json.optString("eventId").ifEmpty { null }
    val referenceId: String? = json.optString("uuid").ifEmpty { null }
    val page: String? = json.optString("page").ifEmpty { null }
    private val action: String? = json.optString("action").ifEmpty { null }

    /** The challenge kind, or null when the answer carries none. */
    fun challenge(): String? = action
}
