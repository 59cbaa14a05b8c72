/*
 * Stateless singleton callback that stores the given commute point, which may be null, as the
 * active user point in the application's session manager.
 */
package com.galdavo.mobile.activity

import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.CommuteUserPoint

internal object CommutePointSaver : (CommuteUserPoint?) -> Unit {
    fun saveCommutePoint(commutePoint: CommuteUserPoint?) {
        val application = GaldaVoApplication.getInstance()
        application.getSessionManager().setActiveUserPoint(commutePoint)
    }

    override fun invoke(commutePoint: CommuteUserPoint?) {
        saveCommutePoint(commutePoint)
    }
}
