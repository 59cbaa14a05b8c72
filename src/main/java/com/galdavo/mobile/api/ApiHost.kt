package com.galdavo.mobile.api

/**
 * The one setting for the API server that GaldaVoApiRequestHandler and RetrofitInstance call.
 * It defaults to the production host over https; a run points it at a server on this machine
 * with -Dgaldavo.apiHost=localhost:8080 -Dgaldavo.apiSecure=false.
 */
object ApiHost {
    const val DEFAULT_HOST = "rentals.example"
    const val PROPERTY_HOST = "galdavo.apiHost"
    const val PROPERTY_SECURE = "galdavo.apiSecure"

    @JvmStatic
    val host: String
        get() = System.getProperty(PROPERTY_HOST)?.takeIf { it.isNotEmpty() } ?: DEFAULT_HOST

    @JvmStatic
    val isSecure: Boolean
        get() = System.getProperty(PROPERTY_SECURE)?.toBoolean() ?: true

    @JvmStatic
    val baseUrl: String
        get() = (if (isSecure) "https" else "http") + "://" + host + "/"
}
