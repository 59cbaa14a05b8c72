/*
 * Reports one logged exception for an app through CollectorClient.sendClientError, then clears the
 * stored StorageKey.EXCEPTION value for that appId; any Exception is caught and dropped.
 */
package com.dalvitro.mobile_sdk.exception_handler

import app.session2.CollectorClient
import app.storage.StorageAccess
import com.dalvitro.mobile_sdk.local_data.StorageKey
import security.appinfo.AppInfo
import device.DeviceInfo

internal class ExceptionSendTask(
    private val appId: String, private val logEntry: String, private val appInfo: DeviceInfo, private val networkStatus: AppInfo
) {
    suspend fun run() {
        try {
            val client = CollectorClient()
            val deviceInfo = appInfo
            val appInf = networkStatus
            client.sendClientError(appId, logEntry, true, deviceInfo, appInf)

            // Clear the stored exception once it has been sent
            try {
                // Runs only after sendClientError returns normally, so a failed send leaves the
                // stored exception for a later attempt.
                StorageAccess.storage.setValue(null, StorageKey.EXCEPTION, appId)
            } catch (e: Exception) {
                
            }

        } catch (e: Exception) {
        }
    }
}
