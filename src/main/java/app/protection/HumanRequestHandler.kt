/*
 * Sends a request down an OkHttp interceptor chain with HUMAN SDK support and reports whether the
 * reply was a HUMAN block. executeRequest records an API-request activity event, adds the SDK
 * session's headers when detector is set, and proceeds. A successful response comes back untouched
 * with a null second value. Otherwise the body is read; if a session exists and the body parses as
 * a challenge, the SDK check runs and a px_error JSON replaces the body, and its text is the
 * second value.
 */
package app.protection

import app.activityevents.ActivityEventTracker
import app.session.MobileSdk
import com.dalvitro.mobile_sdk.business_logic.RequestOrigin
import com.dalvitro.mobile_sdk.detections.activity_events.ActivityEvent
import com.dalvitro.mobile_sdk.requests_interceptor.InterceptorCheckLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import network.parse.ResponseParser
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

object HumanRequestHandler {

    /**
     * Gates both header injection and challenge handling below: while null, requests carry no
     * HUMAN headers and failed responses keep their raw body.
     */
    var detector: MobileSdk? = null
    var debugDetector: MobileSdk? = null

    /**
     * Executes HTTP call with HUMAN protection
     */
    fun executeRequest(
        originalRequest: Request,
        chain: Interceptor.Chain
    ): Pair<Response, String?> {

        val url = originalRequest.url
        val modifiedRequest = originalRequest.newBuilder()

        // Mark activity event for every API request
        ActivityEventTracker.recordEvent(ActivityEvent.ApiRequest)

        // Inject HUMAN headers if SDK is active
        detector?.let {
            val challenge = MobileSdk.sessionForUrl(url.toUrl(), RequestOrigin.NATIVE)
            // With no session the map is empty and the request goes out unchanged; header()
            // replaces an existing header of the same name rather than adding a second one.
            val headers = challenge?.getHeaders(true) ?: hashMapOf()
            for ((k, v) in headers) {
                modifiedRequest.header(k, v)
            }
        }

        // Final outgoing request
        val altRequest = modifiedRequest.build()

        // Continue the chain with HUMAN-added headers
        val okResponse = chain.proceed(altRequest)

        // isSuccessful covers codes 200 to 299, so a 403 goes on to the block check while a 200 is
        // returned as is.
        return if (okResponse.isSuccessful) {
            okResponse to null
        } else {
            var raw: String? = null

            // Any failure while reading or checking the body leaves the response unmarked
            val blockedJson: JSONObject? = try {
                val responseBody = okResponse.body
                if (responseBody == null) {
                    null
                } else {
                    // A body stream can be read only once, which is why a fresh body is always
                    // built below instead of reusing okResponse's.
                    raw = responseBody.string()

                    val session = if (detector != null) {
                        MobileSdk.sessionForUrl(url.toUrl(), RequestOrigin.NATIVE)
                    } else {
                        null
                    }

                    val challenge = if (session != null) {
                        ResponseParser.parseResponse(raw)
                    } else {
                        null
                    }

                    if (challenge != null) {
                        var challengePassed: Boolean? = null
                        // Blocks the calling thread until the check finishes; check() writes its
                        // outcome into result, and if element is left unset the outcome stays
                        // null.
                        runBlocking {
                            val result = Ref.ObjectRef<Boolean?>()
                            InterceptorCheckLambda(result, url, challenge).check()
                            challengePassed = result.element
                        }

                        JSONObject().apply {
                            putOpt(
                                "px_error", when (challengePassed) {
                                    true -> {
                                        "The request was blocked by HUMAN; The user solved the challenge"
                                    }

                                    false -> {
                                        "The request was blocked by HUMAN; The challenge was cancelled"
                                    }

                                    null -> {
                                        "The request was blocked by HUMAN"
                                    }
                                }
                            )
                        }
                    } else {
                        null
                    }
                }
            } catch (e: Exception) {
                // Failures from reading, session lookup, parsing or the check land here; raw keeps
                // whatever was read, so the original text can still be returned.
                null
            }


            val body = when {
                blockedJson != null ->
                    blockedJson.toString().toResponseBody(null)

                raw != null ->
                    raw.toResponseBody(null)

                else ->
                    "".toResponseBody(null)
            }

            // Status code and headers come from okResponse; only the body changes, and
            // toResponseBody(null) gives it no media type.
            val blockedResponse = okResponse.newBuilder()
                .body(body)
                .build()

            blockedResponse to blockedJson?.toString()
        }
    }
}
