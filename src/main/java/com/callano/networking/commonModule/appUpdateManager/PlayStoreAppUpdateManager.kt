/*
 * Wraps the Play Core in-app update API so an app can offer either a forced (immediate) or
 * optional (flexible) update. Once context is set, initialize() builds the update manager,
 * registers this object as the install-state listener and queries Play for an update. The query
 * picks the flow type from immediateUpdate, stores a usable result in updateInfo and launches the
 * matching flow. Later progress arrives through onResume(), onStateUpdate() and onActivityResult()
 * and is reported through the nullable callback properties. Subclasses persist state through
 * savePrefs(), which the optional-update bookkeeping relies on.
 */
package com.callano.networking.commonModule.appUpdateManager

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.install.InstallStateUpdatedListener

abstract class PlayStoreAppUpdateManager : InstallStateUpdatedListener {

    companion object {
        const val PREVIOUS_APP_VERSION_CODE: String = "PREVIOUS_APP_VERSION_CODE"
        const val FLEXIBLE_UPDATE_SHOWN_FOR_VERSION: String = "FLEXIBLE_UPDATE_SHOWN_FOR_VERSION"
        private const val REQUEST_CODE_FLEXIBLE_UPDATE: Int = 17362
        private const val REQUEST_CODE_IMMEDIATE_UPDATE: Int = 17363
        private const val TAG = "AppUpdateManager"
    }

    /**
     * Assigned only in initialize() when context is non-null; calling onResume() before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var playStoreAppUpdateManager: AppUpdateManager

    /**
     * Both flows start from this as an Activity, and startForInAppOptionalUpdate() casts it
     * without checking.
     */
    var context: Context? = null

    lateinit var updatePref: SharedPreferences

    /**
     * Set it before initialize(), since checkForUpdate() reads it once to choose the flow;
     * onResume() reads it to choose what to check.
     */
    var immediateUpdate: Boolean = false
    /**
     * Holds a result only when an update of the allowed type is available, so both the optional
     * start and the version check skip their work while it is null.
     */
    internal var updateInfo: AppUpdateInfo? = null

    /**
     * Each callback is optional and is invoked only when non-null.
     */
    var optionalUpdateDisplayed: (() -> Unit)? = null
    var optionalUpdateDownloading: (() -> Unit)? = null
    var optionalUpdateDownloaded: (() -> Unit)? = null
    var optionalUpdateInstalled: (() -> Unit)? = null
    var optionalUpdateCanceled: (() -> Unit)? = null
    var alreadyUpdated: (() -> Unit)? = null
    var forcedUpdateDisplayed: (() -> Unit)? = null
    var forcedUpdateStartedOrInProgress: (() -> Unit)? = null
    var forcedUpdateCanceled: (() -> Unit)? = null

    open fun initialize() {
        context ?: return
        playStoreAppUpdateManager = AppUpdateManagerFactory.create(context!!)
        // Registering makes onStateUpdate() receive download progress during a flexible update.
        playStoreAppUpdateManager.registerListener(this)
        checkForUpdate()
    }

    /**
     * Receives both Boolean and Int values from this class, so implementations must store either
     * type under the given key.
     */
    @SuppressLint("ApplySharedPref")
    abstract fun savePrefs(key: String, value: Any?)


    open fun startForInAppOptionalUpdate() {
        updateInfo?.let {
            playStoreAppUpdateManager.startUpdateFlowForResult(
                updateInfo!!,
                AppUpdateType.FLEXIBLE,
                context as Activity,
                REQUEST_CODE_FLEXIBLE_UPDATE
            )
        }
        // These run even when updateInfo is null and no flow was started.
        optionalUpdateDisplayed?.invoke()
        savePrefs(FLEXIBLE_UPDATE_SHOWN_FOR_VERSION, true)
    }


    fun onResume() {
        // In forced mode, resuming relaunches an update that Play reports as already in progress,
        // so the user cannot leave it half done.
        if (immediateUpdate) {
            if (context is Activity) {
                playStoreAppUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        playStoreAppUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            context as Activity,
                            REQUEST_CODE_IMMEDIATE_UPDATE
                        )
                        forcedUpdateStartedOrInProgress?.invoke()
                    }
                }
            }
        } else {
            // In optional mode, the current install status is mapped to a callback, and any other
            // status is ignored.
            playStoreAppUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                when (appUpdateInfo.installStatus()) {
                    InstallStatus.DOWNLOADING -> optionalUpdateDownloading?.invoke()
                    InstallStatus.INSTALLED -> optionalUpdateInstalled?.invoke()
                    InstallStatus.CANCELED -> optionalUpdateCanceled?.invoke()
                    InstallStatus.DOWNLOADED -> optionalUpdateDownloaded?.invoke()
                    else -> appUpdateInfo.installStatus().toString()
                }
            }
        }
    }

    private fun checkForUpdate() {

        // For example, with immediateUpdate false the type is FLEXIBLE, so an update that allows
        // only IMMEDIATE falls through to alreadyUpdated.
        val updateTypeAllowed: Int = if (immediateUpdate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE

        playStoreAppUpdateManager.appUpdateInfo.addOnCompleteListener { _ ->
        }

        playStoreAppUpdateManager.appUpdateInfo.addOnFailureListener { exception ->
            exception.message
        }

        playStoreAppUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(updateTypeAllowed)) {
                updateInfo = appUpdateInfo
                if (immediateUpdate) {
                    startForInAppImmediateUpdate(appUpdateInfo)
                } else {
                    startForInAppOptionalUpdate()
                }
                appUpdateInfo.availableVersionCode()
                immediateUpdate
            } else {
                // This also fires when an update exists but the chosen type is not allowed, or
                // when its availability is anything but UPDATE_AVAILABLE.
                alreadyUpdated?.invoke()
            }
        }

    }

    override fun onStateUpdate(installState: InstallState) {
        // Only DOWNLOADED is forwarded from the listener; other states are picked up in
        // onResume().
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            optionalUpdateDownloaded?.invoke()
        }
    }

    /**
     * Uses the parameter, not the field; nothing happens unless context is an Activity.
     */
    internal fun startForInAppImmediateUpdate(updateInfo: AppUpdateInfo?) {
        if (context is Activity) {
            updateInfo?.let {
                playStoreAppUpdateManager.startUpdateFlowForResult(
                    updateInfo,
                    AppUpdateType.IMMEDIATE,
                    context as Activity,
                    REQUEST_CODE_IMMEDIATE_UPDATE
                )
            }
            forcedUpdateDisplayed?.invoke()
        }
    }

    fun isOptionalUpdateAlreadyShownForThisVersion(): Boolean {
        // A value of 0 means no version code has been saved yet.
        val savedAppCode = updatePref.getInt(PREVIOUS_APP_VERSION_CODE, 0)
        var isForTheSameVersion = false
        updateInfo?.let { appUpdateInfo ->
            val availableVersionCode = appUpdateInfo.availableVersionCode()

            // Example: with 0 saved, the result is false and 42 is stored. A later call seeing 42
            // returns the saved shown flag. If 43 then becomes available, the flag resets to false
            // and 43 is stored.
            if (savedAppCode == 0) {
                //First time launch after installation
            } else if (savedAppCode == availableVersionCode) {
                isForTheSameVersion = updatePref.getBoolean(FLEXIBLE_UPDATE_SHOWN_FOR_VERSION, false)
            } else {
                //store false as we have a new version now and this flow would execute every time
                savePrefs(FLEXIBLE_UPDATE_SHOWN_FOR_VERSION, false)
            }
            // The current available code is always saved so the next call compares against it.
            savePrefs(PREVIOUS_APP_VERSION_CODE, availableVersionCode)
        }
        return isForTheSameVersion
    }

    /**
     * Callback after previously initiated in app update
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only forced-update results are handled here: a cancel or failure fires
        // forcedUpdateCanceled, while RESULT_OK and flexible results trigger no callback.
        if (requestCode == REQUEST_CODE_IMMEDIATE_UPDATE) {
            if (resultCode != RESULT_OK) {
                when (resultCode) {
                    RESULT_CANCELED, ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> if (context is Activity) {
                        forcedUpdateCanceled?.invoke()
                    }
                }
            }
        }
    }

}
