package config

import app.auth.MessageTokenProvider
import app.auth.TokenSource

/** What every zDocs feature is configured with: where upload tokens come from, and a theme. */
open class AppConfiguration(
    val tokenSource: TokenSource,
    val messageTokenProvider: MessageTokenProvider? = null,
    val themeResId: Int? = null
)
