/*
 * Serves two treatments through LocalApi and checks that loadTreatments writes them to the
 * analyticsManager preferences. The post-contact flag is set true beforehand, so only the loaded
 * off value can turn it false. In this data, the upper-case ON becomes true and the lower-case off
 * becomes false.
 */
package com.galdavo.mobile.viewmodel

import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.LocalApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Remote feature flags: loadTreatments stores each treatment in the preferences and then reports that loading ended. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityViewModelTest {

    private val api = LocalApi().answer("/experiment/getTreatments", """{"success":true,"data":[
                {"featureName":"GALDAVO_ANDROID_ENABLE_FILTER_COMPOSE_UI","treatment":"ON"},
                {"featureName":"GALDAVO_ANDROID_ENABLE_POST_CONTACT_RECOMMENDATION","treatment":"off"}]}""")

    @After
    fun stop() = api.close()

    @Test
    fun treatmentsAreStoredInThePreferences() {
        val prefs = GaldaVoApplication.getInstance().analyticsManager
        prefs.setPostContactRecommendation(true)
        val model = BaseActivityViewModel()
        model.loadTreatments()
        // Loading finishes asynchronously, so the test waits for the loaded flag and then expects
        // both preferences to be written already.
        LocalApi.waitFor { model.getFeatureFlagsLoaded().value == true }
        assertEquals(true, model.getFeatureFlagsLoaded().value)
        assertEquals(true, prefs.getEnableFilterComposeUi())
        assertEquals(false, prefs.getPostContactRecommendation())
    }
}
