/*
 * Maps each analytics environment to the write key string it carries.
 */
package com.galdavo.mobile.enums

enum class AnalyticsEnvironment(val writeKey: String) {
    PRODUCTION("YOUR_PRODUCTION_WRITE_KEY"),
    STAGING("YOUR_STAGING_WRITE_KEY");
}
