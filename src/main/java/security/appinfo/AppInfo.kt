package security.appinfo

/** The app as the collector client reports it. */
data class AppInfo(
    val bundleIdentifier: String,
    val appName: String,
    val appVersion: String,
    val sdkVersion: String,
    val isInstantApp: Boolean,
)
