/*
 * Opens the contact screen for one listing. onCreate reads the contact model and flags from the
 * launching Intent, and aborts with a toast if the model is missing. Otherwise it installs
 * ContactListingFragment and sends a page view event. onInquirySubmitted can return a result to
 * the caller, and getFilter and updateFilter share the filter field and the lastSearch preference.
 */
package com.galdavo.mobile.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.callback.FilterHolder
import logging.Logger
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ViewIds
import app.resources4.StringRes
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.ContactViewModel
import com.galdavo.mobile.api.data.analytics.PageViewEventDataHolder
import com.galdavo.mobile.dialog.ContactDialogController
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.ContactListingFragment
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.analytics.HPAnalytics

/**
 * Shows ContactListingFragment for the listing passed in the "contact" extra. The last search
 * filter is kept in the "galdavoPrefsFile" shared preferences.
 */
class ContactListingActivity : ToolbarActivity(), ContactDialogController, FilterHolder {
    /**
     * Set only by updateFilter; while it is null, getFilter falls back to preferences.
     */
    private var filter: MobileListingFilter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.contactListingActivity)
        setupEdgeToEdge()

        var contactViewModel: ContactViewModel? = null

        // The class-typed getParcelableExtra exists from Android 13 (API 33); earlier releases use
        // the untyped form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            contactViewModel =
                intent.getParcelableExtra(
                    "contact",
                    ContactViewModel::class.java
                )
        } else {
            contactViewModel = intent.getParcelableExtra("contact")
        }
        // Absent extras read as false, so a plain launch shows no save-search dialog, no tour and
        // no email contact.
        val showPostContactVisitSaveSearchDialog =
            intent.getBooleanExtra("applicationRequest", false)
        val showTour = intent.getBooleanExtra("showTour", false)
        val emailContact = intent.getBooleanExtra("email_contact", false)

        // With no model nothing can be shown, so the return stops onCreate before any fragment or
        // page view is set up.
        if (contactViewModel == null) {
            Logger.error(
                simpleClassName,
                "contact view model object is null. something went wrong."
            )
            Toast.makeText(
                applicationContext,
                getString(StringRes.genericError),
                Toast.LENGTH_LONG
            ).show()
            finish()
            return
        }

        // The modal indicator needs both the isModal extra and an action bar from the theme.
        val isModal = intent.getBooleanExtra("isModal", false)
        val actionBar = supportActionBar
        if (actionBar != null && isModal) {
            actionBar.setHomeAsUpIndicator(DrawableIds.modalHomeIndicator)
        }
        // Layouts without a close button skip this; where the button exists, a tap finishes the
        // activity and the view is ignored.
        if (findViewById<View?>(ViewIds.closeButton) != null) {
            findViewById<ImageView>(ViewIds.closeButton).setOnClickListener { view: View? ->
                this.closeActivity(
                    this,
                    view
                )
            }
        }

        val fragment = ContactListingFragment.Companion.newInstance(
            contactViewModel,
            showPostContactVisitSaveSearchDialog, showTour, emailContact
        )
        this.supportFragmentManager
            .beginTransaction()
            .replace(ViewIds.contactFragmentContainer, fragment, ContactListingFragment::class.java.getSimpleName())
            .commit()

        trackPageView(contactViewModel)
    }

    private fun closeActivity(contactListingActivity: ContactListingActivity, view: View?) {
        contactListingActivity.finish()
    }

    private fun trackPageView(contactModelHolder: ContactViewModel?) {
        val holder = PageViewEventDataHolder()
        holder.screenName = AnalyticsScreen.ContactListingActivity.value
        holder.setPropertyInfo(contactModelHolder)
        HPAnalytics.sendEvent(holder)
    }

    override fun getScreenName(): String {
        return AnalyticsScreen.ContactListingActivity.value
    }

    /**
     * Only a true flag acts: the caller gets RESULT_OK with showPostContactSaveSearch set, and the
     * activity finishes unless the analytics manager's post-contact recommendation flag keeps it
     * open. A false flag sets no result and closes nothing.
     */
    override fun onInquirySubmitted(showPostContactSaveSearch: Boolean) {
        if (showPostContactSaveSearch) {
            val data = Intent()
            data.putExtra("showPostContactSaveSearch", true)
            setResult(RESULT_OK, data)

            if (GaldaVoApplication.getInstance().analyticsManager.getPostContactRecommendation()) {
                Logger.debug(
                    simpleClassName,
                    "Post-contact recommendations enabled, keeping activity open"
                )
            } else {
                finish()
            }
        }
    }

    /**
     * Until a filter is set, each call parses the saved lastSearch string or builds a default
     * filter. The result is not stored in the field, so repeated calls return separate objects.
     */
    override fun getFilter(): MobileListingFilter {
        if (filter == null) {
            val filterString =
                this.getSharedPreferences("galdavoPrefsFile", MODE_PRIVATE).getString(
                    "lastSearch",
                    null
                )

            if (!StringTool.isEmpty(filterString)) {
                Logger.debug(simpleClassName, "using filter from preferences file")
                return MobileListingFilter(filterString!!)
            } else {
                return MobileListingFilter()
            }
        }
        return filter!!
    }

    /**
     * apply() writes the request string in the background; a later launch of this activity parses
     * it back in getFilter through the String constructor.
     */
    override fun updateFilter(mobileListingFilter: MobileListingFilter) {
        this.filter = mobileListingFilter

        val editor = getSharedPreferences("galdavoPrefsFile", MODE_PRIVATE).edit()
        editor.putString("lastSearch", mobileListingFilter.toRequestString()).apply()
    }
}
