/*
 * Sets accept and Content-Type to application/json on every request; header() replaces any
 * existing values, so types already set by callers are overwritten.
 */
package app.auth

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class JsonHeadersInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .header("accept", "application/json")
                .header("Content-Type", "application/json")
                .build()
        )
    }
}
