/*
 * Asks MobileSdk to notify its sessions with the FIRST_TOUCH_EVENT item; nothing is returned.
 */
package com.dalvitro.mobile_sdk.session

import app.session.MobileSdk
import com.dalvitro.mobile_sdk.api_data.ApiDataItem

class SendFirstTouchEvent {
    suspend operator fun invoke() {
        MobileSdk.notifySessions(ApiDataItem.FIRST_TOUCH_EVENT)
    }
}
