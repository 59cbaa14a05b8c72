/*
 * Ties each app variant to the GCM application name string.
 */
package com.galdavo.mobile.enums

enum class App(val gcmAppName: String) {
    MAIN_APP("GALDAVO_ANDROID_GCM")
}
