/*
 * Asks MobileSdk to notify its sessions with the SCHEDULED_REPORT item; nothing is returned.
 */
package com.dalvitro.mobile_sdk.session

import app.session.MobileSdk
import com.dalvitro.mobile_sdk.api_data.ApiDataItem

class SendScheduledReport {
    suspend operator fun invoke() {
        MobileSdk.notifySessions(ApiDataItem.SCHEDULED_REPORT)
    }
}
