/*
 * Builds HttpCookie objects and holds a shared IO coroutine scope.
 */
package app.util

import java.net.HttpCookie
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object CookieUtils {

    /**
     * limitedParallelism(1) lets at most one coroutine here run at a time.
     */
    val ioScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

    fun createCookie(domain: String, name: String, value: String, maxAge: Long?): HttpCookie =
        HttpCookie(name, value).apply {
            this.domain = domain
            version = 0
            path = "/"
            // A null maxAge keeps HttpCookie's default of -1, a session cookie.
            maxAge?.let { this.maxAge = it }
        }
}
