/*
 * Builds an AppInfo from the app's package name, label, version name, SDK version and an
 * instant-app flag. The instant-app check uses reflection, so it runs even without the Instant
 * Apps library on the classpath, and it falls back to false whenever that check fails.
 */
package security.appinfo

import android.app.Application
import android.content.Context
import com.dalvitro.mobile_sdk.DalviTro

internal object AppInfoReader {
    fun readAppInfo(context: Application): AppInfo {

        val bundleIdentifier = context.applicationContext.packageName

        val applicationInfo = context.applicationInfo
        val labelRes = applicationInfo.labelRes
        // A label resource of 0 means there is no resource, so the non-localized label is used,
        // then a fixed fallback name.
        val appName = if (labelRes == 0) {
            applicationInfo.nonLocalizedLabel?.toString() ?: "Unknown App"
        } else {
            context.getString(labelRes)
        }

        // Looks up this package's own info with no flags; a null versionName becomes an empty
        // string.
        val appVersion =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
                ?: ""

        val sdkVersion = DalviTro.sdkVersion()
        var isInstantApp = false
        // A missing class or method, a failed invoke, or a result that is not a Boolean all leave
        // isInstantApp false.
        try {
            val instantApps = Class.forName("com.google.android.gms.instantapps.InstantApps")
            val method = instantApps.getMethod("getPackageManagerCompat", Context::class.java)
            val packageManagerCompat = method.invoke(null, context)

            val packageManagerCompatClass = Class.forName("com.google.android.gms.instantapps.PackageManagerCompat")
            val isInstantAppMethod = packageManagerCompatClass.getMethod("isInstantApp")
            val result = isInstantAppMethod.invoke(packageManagerCompat)
            isInstantApp = result as Boolean
        } catch (_: Exception) {
            // Instant Apps API unavailable or failing; treat as a regular install
        }

        return AppInfo(
            bundleIdentifier = bundleIdentifier,
            appName = appName,
            appVersion = appVersion,
            sdkVersion = sdkVersion,
            isInstantApp = isInstantApp,
        )
    }
}
