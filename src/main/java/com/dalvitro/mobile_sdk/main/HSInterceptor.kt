/*
 * OkHttp interceptor that hands a request to HumanRequestHandler only when a detector exists and
 * the session matching the URL asks for interception; any other request passes straight through.
 * An intercepted request triggers a background notification, is executed by the handler, and is
 * sent once more when policy allows retry, the result classifies as a solved challenge and the
 * doctor app policy is off.
 */
package com.dalvitro.mobile_sdk.main

import androidx.annotation.Keep
import com.dalvitro.mobile_sdk.DalviTro
import com.dalvitro.mobile_sdk.business_logic.RequestOrigin
import com.dalvitro.mobile_sdk.main.policy.HSAutomaticInterceptorType
import com.dalvitro.mobile_sdk.requests_interceptor.InterceptorNotifyLambda
import app.session.MobileSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response
import app.protection.HumanRequestHandler

@Keep
class HSInterceptor: Interceptor
{
    // ############### Public ###############
    // ######################################

    override fun intercept(chain: Interceptor.Chain): Response
    {
        val requestHandler = HumanRequestHandler.detector
        val interceptionResponse =
            if (requestHandler != null)
            {
                // No session for the URL means no interception.
                MobileSdk.sessionForUrl(chain.request().url.toUrl(), RequestOrigin.NATIVE)?.shouldIntercept(chain.request().url.toUrl(), RequestOrigin.NATIVE)?: false
            }
            else
            {
                false
            }
        return if (interceptionResponse) processRequestInterception(chain) else chain.proceed(chain.request())
    }

    // ############### Internal ###############
    // ########################################

    private fun processRequestInterception(chain: Interceptor.Chain): Response
    {
        val request = chain.request()
        // The notification runs on the IO dispatcher and is not awaited, so it may finish after
        // the response is returned.
        CoroutineScope(Dispatchers.IO).launch{ InterceptorNotifyLambda(request).notify() }

        // The pair holds the response first and a second value whose string form is classified
        // into an error type.
        val requestDelivery = HumanRequestHandler.executeRequest(request, chain)

        val response = requestDelivery.first
        val requestResponse = requestDelivery.second


        // the request is sent once more when its challenge was solved in the meantime
        val shouldRetry =
            if (HumanRequestHandler.detector != null)
            {
                val session = MobileSdk.sessionForUrl(request.url.toUrl(), RequestOrigin.NATIVE)
                session?.let{
                    val autoInterceptorPolicy = session.state.policy.automaticInterceptorPolicy

                    // All three conditions must hold; a missing detector or session gives no
                    // retry.
                    return@let autoInterceptorPolicy.interceptorType == HSAutomaticInterceptorType.INTERCEPT_AND_RETRY_REQUEST
                        && DalviTro.BD.errorType(
                            requestResponse.toString()
                        ) == HSBotDefenderErrorType.CHALLENGE_WAS_SOLVED
                        && session.state.policy.doctorAppPolicy.enabled == false
                }?: false
            }
            else
            {
                false
            }

        return if(shouldRetry)
        {
            // Only the response of the resend is kept and it is not checked again, so a request is
            // resent at most once.
            HumanRequestHandler.executeRequest(request, chain).first
        }
        else
        {
            response
        }
    }
}
