/*
 * Asks MobileSdk to notify its sessions with the CAPACITY_IS_FULL item; nothing is returned.
 */
package com.dalvitro.mobile_sdk.session

import app.session.MobileSdk
import com.dalvitro.mobile_sdk.api_data.ApiDataItem

class SendCapacityFullEvent {
    suspend operator fun invoke() {
        MobileSdk.notifySessions(ApiDataItem.CAPACITY_IS_FULL)
    }
}
