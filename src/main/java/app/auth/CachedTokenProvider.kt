/*
 * Wraps a TokenSource so each token it fetches is stored and returned as cachedToken, letting
 * getToken skip the source until the next fetch.
 */
package app.auth

open class CachedTokenProvider(private val tokenProvider: TokenSource) : TokenProvider {

    private var cachedValue: String? = null
    override val cachedToken: String?
        get() = cachedValue

    open fun setCachedToken(value: String?) {
        cachedValue = value
    }

    override fun fetchToken(): String {
        val value = tokenProvider.fetchToken()
        setCachedToken(value)
        return value
    }
}
