/*
 * Supplies tokens: getToken returns cachedToken when it is set and otherwise calls fetchToken.
 */
package app.auth

interface TokenProvider {

    val cachedToken: String?

    fun fetchToken(): String

    fun getToken(): String {
        return cachedToken ?: fetchToken()    }
}
