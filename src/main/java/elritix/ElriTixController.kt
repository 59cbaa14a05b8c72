package elritix

import app.session.MobileSdk
import org.json.JSONObject

/** The challenge page's answer as the page posts it to the web view bridge. */
class CaptchaParams(val eventId: String, val appId: String?, val solved: Boolean, val token: String?)

fun captchaParamsFromJson(json: JSONObject): CaptchaParams? {
    val eventId = json.optString("eventId").ifEmpty { null } ?: return null
    return CaptchaParams(eventId, json.optString("appId").ifEmpty { null }, json.optBoolean("solved"),
        json.optString("token").ifEmpty { null })
}

fun interface CaptchaListener {
    fun onCaptchaParams(params: CaptchaParams)
}

/** Hands the challenge page's answers to the session of their app id in the manager [a]. */
class ElriTixController {
    var a: MobileSdk? = null
    var lastCaptchaParams: CaptchaParams? = null
    var listener: CaptchaListener? = CaptchaListener { params ->
        a?.findSession(params.appId)?.onChallengeResult(params.solved, params.token)
    }
}
