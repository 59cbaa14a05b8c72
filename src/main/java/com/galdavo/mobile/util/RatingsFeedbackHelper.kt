/*
 * Decides when to ask the user to rate the app and shows the rating dialog flow. getAppFeedback
 * applies analytics gates and a timestamp stored in the "galdavoPrefsGlobal" preferences, while
 * overrideLogicShowDialog skips those gates; both end in showDialog. The timestamp and a
 * provided-feedback flag are the shared state. The dialog's button callbacks set or clear the
 * flag, and every shown dialog resets the timestamp to now, so later day windows count from the
 * last prompt rather than from the first launch.
 */
package com.galdavo.mobile.util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.fragment.app.FragmentManager
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.activity.SendFeedbackActivity
import feedback.PlayStoreDialogFragment
import feedback.RatingFragment
import logging.Logger

object RatingsFeedbackHelper {
    /**
     * Serves both as the log tag and as the fragment tag that showDialog uses to detect a dialog
     * already on screen.
     */
    val TAG: String = this::class.java.simpleName

    private const val DATE_OF_LAUNCH = "ratingsFeedback_DateFirstLaunch"
    /**
     * Set true when the user picks either rating answer and false when the dialog is closed. It
     * matters only inside getAppFeedback's repeat-prompt window.
     */
    private const val HAS_PROVIDED_FEEDBACK = "ratingsFeedback_HasProvidedFeedback"
    private const val NUMBER_OF_HDP_VISITS_BEFORE_SHOW = 20
    private const val NUMBER_OF_DAYS_BEFORE_REPEAT_PROMPT = 20

    @JvmStatic
    fun getAppFeedback(context: Context?, fragmentManager: FragmentManager?) {
        Logger.debug(TAG, "getAppFeedback()")
        if (context == null) {
            Logger.info(TAG, "Unable to get app feedback due to context being null")
            return
        } else if (fragmentManager == null) {
            Logger.info(TAG, "Unable to get app feedback due to fragmentManager being null")
            return
        }

        val sharedPrefs = context.getSharedPreferences(
            "galdavoPrefsGlobal",
            Context.MODE_PRIVATE
        )

        // Zero means no timestamp is stored yet, so the first call records now. With the day gate
        // below, no prompt can appear on that first call unless minDaysBeforePrompt is zero or
        // less.
        var dateOfFirstLaunch = sharedPrefs.getLong(DATE_OF_LAUNCH, 0L)
        if (dateOfFirstLaunch == 0L) {
            dateOfFirstLaunch = System.currentTimeMillis()
            sharedPrefs.edit().putLong(DATE_OF_LAUNCH, dateOfFirstLaunch).apply()
        }
        // All three groups must hold. The visit count must reach the registry minimum. Enough
        // whole days of 86400000 ms must have passed: a minimum of 3 needs 259200000 ms since the
        // stored time. And there must be some engagement: more than 20 searches, a saved listing,
        // or a contacted property.
        if ((GaldaVoApplication.getInstance().analyticsManager.getHdpVisitCount() >= GaldaVoApplication.getInstance().registry.minVisitsBeforePrompt)
            && System.currentTimeMillis() >= dateOfFirstLaunch + (86400000L * GaldaVoApplication.getInstance().registry.minDaysBeforePrompt)
            && (GaldaVoApplication.getInstance().analyticsManager.searchCount > 20
                    || GaldaVoApplication.getInstance().analyticsManager.hasSavedListings()
                    || GaldaVoApplication.getInstance().analyticsManager.getPropertyContacted())
        ) {
            // Even past the registry gates, a user who already answered is held back until 20 days
            // (1728000000 ms) after the stored time.
            if (sharedPrefs.getBoolean(HAS_PROVIDED_FEEDBACK, false)
                && System.currentTimeMillis() < dateOfFirstLaunch + (86400000L * NUMBER_OF_DAYS_BEFORE_REPEAT_PROMPT)
            ) {
                Logger.debug(TAG, "User has already been prompted and the allotted time has not passed")
                return
            }
            showDialog(context, fragmentManager)
        } else {
            Logger.debug(TAG, "Initial criteria not met to show dialog and receive app feedback")
        }
    }

    @JvmStatic
    fun overrideLogicShowDialog(context: Context?, fragmentManager: FragmentManager?) {
        Logger.debug(TAG, "overrideLogicShowDialog()")
        if (context == null) {
            Logger.info(TAG, "Unable to get app feedback due to context being null")
            return
        } else if (fragmentManager == null) {
            Logger.info(TAG, "Unable to get app feedback due to fragmentManager being null")
            return
        }
        showDialog(context, fragmentManager)
    }

    private fun showDialog(context: Context, fragmentManager: FragmentManager) {
        Logger.debug(TAG, "showDialog()")
        val existingFragment = fragmentManager.findFragmentByTag(TAG)
        if (null != existingFragment) {
            Logger.info(TAG, "already showing a dialog matching the tag, $TAG")
            return
        }
        val sharedPrefs = context.getSharedPreferences(
            "galdavoPrefsGlobal",
            Context.MODE_PRIVATE
        )
        val ratingsFrag = RatingFragment.newInstance()
        ratingsFrag.setListener(object : RatingFragment.Listener {
            override fun onLoveItClicked() {
                sharedPrefs.edit().putBoolean(HAS_PROVIDED_FEEDBACK, true).apply()
                val dialogFrag = PlayStoreDialogFragment.newInstance()
                dialogFrag.setListener(object : PlayStoreDialogFragment.Listener {
                    override fun onNotNowClicked() {
                        Logger.debug(TAG, "opening play store later")
                    }

                    override fun onSureClicked() {
                        Logger.debug(TAG, "opening play store")
                    }
                })
                dialogFrag.show(fragmentManager, TAG)
            }

            override fun onNotGoodClicked() {
                sharedPrefs.edit().putBoolean(HAS_PROVIDED_FEEDBACK, true).apply()
                val intent = Intent(context, SendFeedbackActivity::class.java)
                context.startActivity(intent)
            }

            // Clearing the flag means that merely dismissing the dialog does not trigger the
            // 20-day hold.
            override fun onRatingDialogClosed() {
                sharedPrefs.edit().putBoolean(HAS_PROVIDED_FEEDBACK, false).apply()
            }
        })
        ratingsFrag.show(fragmentManager, TAG)

        // Resetting here restarts both day windows in getAppFeedback from this prompt.
        sharedPrefs.edit().putLong(DATE_OF_LAUNCH, System.currentTimeMillis()).apply()
    }
}
