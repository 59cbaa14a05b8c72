/*
 * Adds an Authorization bearer header to every outgoing request, taking the token from the
 * provider's getToken, which fetches one only when none is cached.
 */
package app.auth

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AuthInterceptor(private val tokenProvider: TokenProvider) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val token = tokenProvider.getToken()
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader("Authorization", "Bearer $token")
                .build()
        )
    }
}
