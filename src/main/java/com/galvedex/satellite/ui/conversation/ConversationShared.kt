/*
 * Shared conversation helpers. They obtain the SatelliteViewModel scoped to the host activity,
 * trigger back navigation, open notification settings, and check attachment lists against a limit
 * of 25 items and 20,000,000 bytes in total.
 */
package com.galvedex.satellite.ui.conversation

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galvedex.satellite.data.SatelliteRepository
import com.galvedex.satellite.ui.SatelliteViewModel
import com.galvedex.satellite.util.ViewModelFactory
import satellite.Satellite

/**
 * Scoping to the found activity lets every composable in that activity share one instance; the
 * factory runs only when no instance is stored yet, and checkNotNull throws when no owner exists.
 */
@Composable
internal fun activitySatelliteViewModel(
    context: Context,
): SatelliteViewModel = viewModel(
    factory = ViewModelFactory(SatelliteViewModel::class) {
        SatelliteViewModel(
            SatelliteRepository(
                messageAPI = Satellite.messageAPI,
                satelliteDatabase = Satellite.satelliteDatabase,
                telemetryListener = Satellite.telemetryListener,
                webSocketManager = Satellite.satelliteWebSocket,
            ),
        )
    },
    viewModelStoreOwner = context.findActivity() ?: checkNotNull(LocalViewModelStoreOwner.current),
)

fun handleBackPress(context: Context) {
    // Does nothing when the context has no activity.
    context.findActivity()?.onBackPressedDispatcher?.onBackPressed()
}

/**
 * Opens the system notification settings of the app this screen runs in.
 */
fun navigateToNotificationSettings(context: Context) {
    // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
    context.startActivity(
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

/**
 * The limit is inclusive: 25 URIs pass and 26 fail.
 */
fun SnapshotStateList<Uri>.isUnderAttachmentLimit(): Boolean = size <= 25

fun SnapshotStateList<Uri>.isUnderSizeLimit(context: Context): Boolean = totalFileSize(context) <= 20000000L

/**
 * An empty list cannot add; each call queries every URI's size, so three files of 8,000,000 bytes
 * (24,000,000 in total) return false.
 */
fun SnapshotStateList<Uri>.canAddAttachment(context: Context): Boolean = isNotEmpty() &&
    isUnderAttachmentLimit() &&
    totalFileSize(context) <= 20000000L
