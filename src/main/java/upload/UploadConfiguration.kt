/*
 * Holds upload limits and options and hands AppConfiguration a TokenSource that asks the
 * UploadTokenProvider on every fetch, passing this configuration's includeMerging flag.
 */
package upload

import app.auth.MessageTokenProvider
import app.auth.TokenSource
import config.AppConfiguration
import upload.UploadOption

class UploadConfiguration @JvmOverloads constructor(
        uploadTokenProvider: UploadTokenProvider,
        messageTokenProvider: MessageTokenProvider? = null,
        themeId: Int? = null,
        val maxConcurrentUpload: Int = Int.MAX_VALUE,
        val maxRetries: Int = 3,
        val additionalUploadOptions: List<UploadOption> = emptyList(),
        val includeMerging: Boolean = false
) : AppConfiguration(
        object : TokenSource {
            /**
             * A null token from the provider reaches AppConfiguration as an empty string.
             */
            override fun fetchToken() = uploadTokenProvider.getToken(includeMerging).orEmpty()
        },
        messageTokenProvider = messageTokenProvider,
        themeResId = themeId
)
