/*
 * Builds a one-shot DeviceInfo snapshot from system settings, telephony, Build constants,
 * package-manager features, the battery broadcast, locale, debugger state and build tags. Each
 * probe runs in its own try/catch with a fixed fallback, so one failing source yields a default
 * value instead of aborting collect(). Touch and motion histories are gathered only when the
 * matching policy flag is on and a SessionState is present. Both use runBlocking, so the calling
 * thread waits until they finish.
 */
package app.device

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import androidx.core.content.ContextCompat
import app.reachability.ReachabilityProvider
import app.session.SessionState
import app.storage.StorageAccess
import app.touch.TouchMonitor
import com.dalvitro.mobile_sdk.local_data.StorageKey
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.runBlocking

/**
 * When appConfig is null, touch_events and motion_history are always empty, whatever the policy
 * flags say; batteryReceiver is reused for each register/unregister pair in collect().
 */
class DeviceInfoFactory(
    val appConfig: SessionState?,
    val policy: DeviceInfoCollector
) {
    val batteryReceiver = BatteryReceiver()

    companion object {
        @JvmStatic
        fun hasSystemFeature(application: Application, feature: String): Boolean {
            return try {
                application.packageManager.hasSystemFeature(feature)
            } catch (_: Exception) {
                false
            }
        }
    }

    fun collect(context: Application): DeviceInfo {
        // uuidType records where the ID came from: "android_id" when the secure setting is read,
        // "random_id" only when that read throws.
        val (deviceId, uuidType) = try {
            Settings.Secure.getString(context.contentResolver, "android_id") to "android_id"
        } catch (e: Exception) {
            var randomId = StorageAccess.getString(StorageKey.DEVICE_FP_UUID, "general_app_id")

            // A UUID is generated only on the first fallback and then stored, so later fallback
            // calls return the same ID instead of a new one each time.
            if (randomId == null) {
                randomId = UUID.randomUUID().toString()
                StorageAccess.putString(randomId, StorageKey.DEVICE_FP_UUID, "general_app_id")
            }

            randomId to "random_id"
        }
        val displayMetrics = try {
            Resources.getSystem().displayMetrics
        } catch (e: Exception) {
            // Used only when system resources cannot be read, giving a fixed 1080x1920 screen at
            // density 2.
            DisplayMetrics().apply {
                widthPixels = 1080
                heightPixels = 1920
                density = 2f
            }
        }

        val screenBrightness = try {
            Settings.System.getInt(context.contentResolver, "screen_brightness")
        } catch (e: Exception) {
            // A failed read reports 0, the same value as a real brightness of zero.
            0
        }

        val carrierName = try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // An empty operator name, as when no network is registered, becomes null, the same as
            // a failed lookup.
            tm.networkOperatorName.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }

        val simStateActive: Boolean = try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Every SIM state other than ABSENT counts as present, including states such as
            // PIN_REQUIRED or UNKNOWN.
            tm.simState != TelephonyManager.SIM_STATE_ABSENT
        } catch (e: Exception) {
            false
        }

        val connectionType = ReachabilityProvider.get(context)

        val cellularNetworkInfo = try {
            // The network type is read only with READ_PHONE_STATE granted; without it the value is
            // null, just as when the call throws.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                tm.networkType
            } else null
        } catch (e: Exception) {
            null
        }

        val androidVersion = Build.VERSION.RELEASE
        val sdkVersion = Build.VERSION.SDK_INT
        // Falls back to an empty string when the os.version property is unset.
        val kernelVersion = System.getProperty("os.version") ?: String()
        val model = Build.MODEL
        val deviceName = Build.DEVICE
        val manufacturer = Build.MANUFACTURER
        val fingerprint = Build.FINGERPRINT
        val board = Build.BOARD
        val bootloader = Build.BOOTLOADER
        val brand = Build.BRAND
        val buildId = Build.DISPLAY
        val hardwareId = Build.HARDWARE
        val buildTimestamp = Build.TIME
        val buildUser = Build.USER

        // Each feature check is independent, so one failure sets only its own flag to false.
        val hasGps = hasSystemFeature(context, "android.hardware.location.gps")
        val hasGyroscope = hasSystemFeature(context, "android.hardware.sensor.gyroscope")
        val hasAccelerometer = hasSystemFeature(context, "android.hardware.sensor.accelerometer")
        val hasEthernet = hasSystemFeature(context, "android.hardware.ethernet")
        val hasTouchScreen = hasSystemFeature(context, "android.hardware.touchscreen")
        val hasNfc = hasSystemFeature(context, "android.hardware.nfc")
        val hasWifi = hasSystemFeature(context, "android.hardware.wifi")

        val batteryInfo = try {
            // The battery broadcast is sticky, so registering returns its last value right away
            val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // Only the returned Intent is used, so the receiver is unregistered at once; if either
            // call throws, batteryInfo is null.
            val batteryStatus = context.registerReceiver(batteryReceiver, intentFilter)
            context.unregisterReceiver(batteryReceiver)

            batteryStatus?.let {
                // Extras missing from the Intent default to 0, and technology is null when the
                // Intent carries no extras bundle.
                BatteryInfo(
                    health = it.getIntExtra(BatteryManager.EXTRA_HEALTH, 0),
                    level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, 0),
                    plugged = it.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0),
                    status = it.getIntExtra(BatteryManager.EXTRA_STATUS, 0),
                    technology = it.extras?.getString(BatteryManager.EXTRA_TECHNOLOGY),
                    temperature = it.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0),
                    voltage = it.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
                )
            }
        } catch (e: Exception) {
            null
        }

        val systemConfig = Locale.getDefault().toString()

        val currentTime = System.currentTimeMillis()

        val isDebugging = try { DebuggerDetector.isAttached() } catch (e: Exception) { false }

        // Root status rests only on the build tags containing "test-keys"; null TAGS gives false.
        val isRooted = try { Build.TAGS?.contains("test-keys") == true } catch (e: Exception) { false }

        // runBlocking holds the current thread until collectTouchInterception returns, so calling
        // collect() on the main thread blocks it for that time.
        val touchEvents: List<String> = if (policy.touchEnabled && appConfig != null) {
            val appId = appConfig.appId
            val events = ArrayList<String>()
            runBlocking { TouchMonitor.collectTouchInterception(appId, events) }
            events
        } else ArrayList()

        // Same gating and blocking as for touch events, using motionEnabled and MotionDetector
        // instead.
        val motionHistory: List<String> = if (policy.motionEnabled && appConfig != null) {
            val appId = appConfig.appId
            val detections = ArrayList<String>()
            runBlocking { MotionDetector.collectDeviceDetections(appId, detections) }
            detections
        } else ArrayList()

        return DeviceInfo(
            device_id = deviceId,
            uuid_type = uuidType,
            screen_width = displayMetrics.widthPixels,
            screen_height = displayMetrics.heightPixels,
            screen_brightness = screenBrightness,
            carrier_name = carrierName,
            sim_present = simStateActive,
            connection_type = connectionType,
            cellular_network_type = cellularNetworkInfo,
            os_version = androidVersion,
            sdk_version = sdkVersion,
            platform_version = kernelVersion,
            model = model,
            device_name = deviceName,
            manufacturer = manufacturer,
            fingerprint = fingerprint,
            board = board,
            bootloader = bootloader,
            brand = brand,
            build_id = buildId,
            hardware_id = hardwareId,
            build_user = buildUser,
            has_gps = hasGps,
            has_gyroscope = hasGyroscope,
            has_accelerometer = hasAccelerometer,
            has_ethernet = hasEthernet,
            has_touch_screen = hasTouchScreen,
            has_nfc = hasNfc,
            has_wifi = hasWifi,
            battery_info = batteryInfo,
            system_config = systemConfig,
            current_time = currentTime,
            is_debugger_attached = isDebugging,
            is_rooted = isRooted,
            touch_events = touchEvents,
            motion_history = motionHistory
        )
    }
}
