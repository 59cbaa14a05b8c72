/*
 * Calls RatingsFeedbackHelper.getAppFeedback in a FragmentActivity and steers its decision only
 * through keys in galdavoPrefsGlobal. prompt flushes pending transactions and reports whether a
 * dialog with the helper's TAG was added. It dismisses any such dialog, so the next call starts
 * without one. daysAgo moves the stored first launch back by whole days of 86,400,000 ms each.
 */
package com.galdavo.mobile.util

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rating prompt waits for enough visits, days and engagement, and after an answer stays away for 20 days. */
@RunWith(RobolectricTestRunner::class)
class RatingsFeedbackHelperTest {

    @Test
    fun promptWaitsForItsCriteriaAndNotAgainSoonAfterAnAnswer() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val prefs = activity.getSharedPreferences("galdavoPrefsGlobal", Context.MODE_PRIVATE)
        val daysAgo = { days: Int -> prefs.edit().putLong("ratingsFeedback_DateFirstLaunch", System.currentTimeMillis() - days * 86400000L).commit() }
        val prompt = {
            RatingsFeedbackHelper.getAppFeedback(activity, fm)
            fm.executePendingTransactions()
            (fm.findFragmentByTag(RatingsFeedbackHelper.TAG) as DialogFragment?)?.also { it.dismissNow() } != null
        }
        // Five visits are set up front and stay in place for every later call.
        prefs.edit().putInt("numberOfHDPVisits", 5).commit()
        assertFalse(prompt()) // first launch is recorded now
        // Four days back satisfies the day wait; only engagement is still missing.
        daysAgo(4)
        assertFalse(prompt()) // no search, saved listing or contact yet
        prefs.edit().putBoolean("propertyContacted", true).commit()
        assertTrue(prompt())

        // With an answer recorded, 10 days back falls inside the wait and 25 days back is past it.
        prefs.edit().putBoolean("ratingsFeedback_HasProvidedFeedback", true).commit()
        daysAgo(10)
        assertFalse(prompt())
        daysAgo(25)
        assertTrue(prompt())
    }
}
