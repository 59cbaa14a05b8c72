package com.galdavo.mobile.api.data

import kotlin.jvm.JvmStatic

/**
 * @param externalUserProviderType the provider type this external user comes from.
 * @param externalId the ID of the external user from their respective provider.
 */
data class ExternalUser(
    var externalUserProviderType: UserType? = null,
    var externalId: String? = null,
) {
    enum class UserType(val value: String?) {
        /**
         * UNKNOWN carries no value, so fromValue only ever returns it as the fallback.
         */
        UNKNOWN(null),
        GOOGLE("GOOGLE_PLUS"),
        FACEBOOK("FACEBOOK_CONNECT");

        companion object {
            @JvmStatic
            fun fromValue(value: String?): UserType {
                // Matching ignores case: "google_plus" gives GOOGLE, while null or any unmatched
                // string falls back to UNKNOWN.
                return when {
                    value.equals(GOOGLE.value, ignoreCase = true) -> GOOGLE
                    else -> UserType.FACEBOOK.takeIf {
                        value.equals(FACEBOOK.value, ignoreCase = true)
                    } ?: UNKNOWN
                }
            }
        }

    }
}
