/*
 * Retries requests rejected with an authentication challenge by adding a bearer token. A new token
 * is fetched only when no other thread has already replaced the one seen before the lock.
 */
package app.auth

import okhttp3.Authenticator
import okhttp3.Route
import okhttp3.Request
import okhttp3.Response

class TokenAuthenticator(private val tokenProvider: TokenProvider) :
    Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {

        // Read before taking the lock, so a token refreshed by another thread while this one waits
        // shows up as changed.
        val currentToken = tokenProvider.getToken()

        return synchronized(this) {
            val newToken = tokenProvider.getToken()
            // Check if the request made was previously made as an authenticated request
            if (response.request.header("Authorization") == null) {
                // Requests first sent without a token are not retried; returning null tells OkHttp
                // to give up.
                return null
            }

            if (newToken == currentToken) {
                val token = tokenProvider.fetchToken()
                response.request
                    .newBuilder()
                    .header("Authorization", "Bearer $token")
                    .build()
                // Retry the request with the new token
            } else {
                response.request.newBuilder()
                    .header("Authorization", "Bearer $newToken")
                    .build()
            }

        }
    }
}
