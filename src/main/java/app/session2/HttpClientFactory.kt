/*
 * Builds one shared Ktor HttpClient on the OkHttp engine when the object is first used, using a
 * pinned preconfigured OkHttp client. Failed requests are retried after a delay, and each failure
 * is reported to SecurityStateManager. Retrying ends once a per-request interval, counted from a
 * start-time attribute, has passed.
 */
package app.session2

import com.dalvitro.mobile_sdk.api_data.ConnectionState
import com.dalvitro.mobile_sdk.configurations.g_2

import gh.e_2
import gh.t_2

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpSend

import java.io.IOException

import javax.net.ssl.SSLPeerUnverifiedException

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object HttpClientFactory {
    val client: HttpClient

    init {
        val pinningConfig = t_2.a_2()
            .g(e_2.a_2()
                .a("*.perimeterx.net", "sha256/V5L96iSCz0XLFgvKi7YVo6M4SIkOP9zSkDjZ0EoU6b8=")
                .b())
            .d()

        client = HttpClient(OkHttp) {
            configureClient(pinningConfig, this)
        }
    }

    private fun configureClient(pinningConfig: t_2, config: HttpClientConfig<OkHttpConfig>) {
        config.install(HttpRequestRetry) {
            // The retry count here and HttpSend's maxSendCount are both Int.MAX_VALUE, so only the
            // elapsed-time check below stops retries.
            retryOnException(Int.MAX_VALUE)
            C(Int.MAX_VALUE)
            // SSLPeerUnverifiedException is an IOException, so it must be matched first to be
            // reported as PINNING_ERROR.
            retryOnExceptionIf { request, cause ->
                when (cause) {
                    is SSLPeerUnverifiedException -> SecurityStateManager.setState(ConnectionState.PINNING_ERROR)
                    is IOException -> SecurityStateManager.setState(ConnectionState.CONNECTION_ERROR)
                }

                // Retry until the retry interval since the request start has elapsed
                val startTime = request.d().b(longAttributeKey(g_2.REQUEST_START_TIME.a())) ?: return@retryOnExceptionIf true
                // With the 300000 ms default, a request started 120000 ms ago is retried and one
                // started 300000 ms ago is not.
                val retryInterval = request.d().b(longAttributeKey(g_2.REQUEST_RETRY_INTERVAL.a())) ?: 300000L
                val elapsedTime = System.currentTimeMillis() - startTime
                elapsedTime < retryInterval
            }
            // Waits for the request's retry-delay attribute, or 5000 ms when it is not set.
            delayMillis { retry ->
                a().d().b(longAttributeKey(g_2.REQUEST_RETRY_DELAY.a())) ?: 5000L
            }
        }

        config.install(HttpSend) {
            maxSendCount = Int.MAX_VALUE
        }

        config.engine {
            configureEngine(pinningConfig, this)
        }
    }

    private fun configureEngine(pinningConfig: t_2, config: OkHttpConfig) {
        config.preconfigured = pinningConfig
    }

    // Attribute key for a Long value stored on the request
    private fun longAttributeKey(name: String): rf.a_2<Long> {
        // If typeOf throws, the key is still built, with a null type.
        val type: KType? = try {
            typeOf<Long>()
        } catch (e: Throwable) {
            null
        }
        return rf.a_2<Long>(name, vf.a_2(Long::class, type))
    }
}
