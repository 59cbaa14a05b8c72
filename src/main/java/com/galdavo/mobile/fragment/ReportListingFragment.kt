/*
 * Lets the user report a listing: it builds one radio button per issue label, tracks the chosen
 * issue's parameter value, and on submit sends the typed description with that value to the API.
 * The listing alias comes in through the arguments set by newInstance and is read in onCreate. The
 * hosting activity must implement RefreshCallback, which onAttach checks, and its refresh is
 * called once the API reports success. A progress dialog created in onCreateView is shown during
 * the request and dismissed on error, on success or in onDestroy, and analytics are sent alongside
 * the request when an alias is present.
 */
package com.galdavo.mobile.fragment

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import app.callback.RefreshCallback

import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.ReportedListing
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.customui.CustomFontRadioButton
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics

import java.util.HashMap

import kotlin.jvm.JvmStatic

import app.resources4.CommonDrawables
import app.res.LayoutIds
import app.resources4.StringRes

import app.ui.binding.FormScrollBinding

/**
 * Fragment to report a listing with an issue.
 */
class ReportListingFragment : BaseFragment() {

    override fun getScreenName() = null

    private var _binding: FormScrollBinding? = null
    /**
     * Null after onDestroyView, so every use goes through safe calls.
     */
    private val binding get() = _binding
    /**
     * Parameter value sent as the report type; onCreateView sets it to the first entry, and after
     * that it follows the checked radio button.
     */
    private var type: String? = null
    private var progressDialog: ProgressDialog? = null
    private var listingReportedListener: RefreshCallback? = null
    private var listingAlias: String? = null

    /**
     * Labels shown to the user; each pairs by index with issueParamsArray, so both arrays must
     * keep the same length and order, or onCreateView adds no buttons at all.
     */
    private val issuesArray = arrayOf(
        "Fraud",
        "Spam",
        "Inappropriate Content",
        "Violation of the Fair Housing Act",
        "Not Available",
        "Inaccurate",
        "Listed Without Authorization",
        "Other"
    )

    /**
     * Values sent as the report type, matched by index: choosing "Inaccurate" at index 5 sends
     * "badPricing".
     */
    private val issueParamsArray = arrayOf(
        "scam",
        "spam",
        "offensive",
        "fairHousing",
        "notAvailable",
        "badPricing",
        "badAuthorization",
        "other"
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing at attach time lets the success callback call refresh without checking the host
        // again; the cast failure is rethrown with the activity named in the message.
        try {
            listingReportedListener = activity as RefreshCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "$activity must implement ListingReportedListener"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The alias stays null when newInstance got an empty alias, because no arguments are
            // set then; reportListing then shows an error instead of calling the API.
            if (arguments?.containsKey(ARG_KEY_LISTING_ALIAS) == true) {
                listingAlias = arguments?.getString(ARG_KEY_LISTING_ALIAS)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FormScrollBinding.inflate(inflater, container, false)
        val root = binding?.scrollRoot
        progressDialog = ProgressDialog(activity)
        progressDialog?.setIndeterminate(true)
        progressDialog?.setTitle("Reporting listing..")
        // A length mismatch skips the whole loop and leaves the group empty.
        if (issuesArray.size == issueParamsArray.size) {
            for (i in issuesArray.indices) {
                val radioButton = inflater.inflate(LayoutIds.reportIssueRadioButton, null) as CustomFontRadioButton
                radioButton.text = issuesArray[i]
                radioButton.tag = issueParamsArray[i]
                // The button id is its array index, so check(i) and checkedRadioButtonId both
                // refer to positions in the arrays.
                radioButton.id = i
                binding?.optionGroup?.addView(radioButton)
                // Checking the first option and setting type directly means type is not null
                // before the user changes anything.
                if (i == 0) {
                    binding?.optionGroup?.check(i)
                    type = issueParamsArray[i]
                }
            }
        }
        // Reads the button's tag rather than its id, so type holds the parameter value of the
        // checked option.
        binding?.optionGroup?.setOnCheckedChangeListener { group, _ ->
            val checkedId = binding?.optionGroup?.checkedRadioButtonId
            val rb = if (checkedId != null) group.findViewById<CustomFontRadioButton>(
                checkedId
            ) else null
            if (rb != null && rb.tag != null) {
                type = rb.tag as String
            }
        }
        binding?.submitButton?.setOnClickListener {
            var boxText = binding?.inputText?.text.toString().trim()

            if (!StringTool.isEmpty(boxText)) {
                // Guards against sending a report with no issue selected.
                if (binding?.optionGroup?.checkedRadioButtonId == View.NO_ID) {
                    Toast.makeText(requireContext(), "Please select an issue type.", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }

                boxText = binding?.inputText?.text.toString().trim()
                // The report is sent before the analytics event, and the event fires whether or
                // not the request later succeeds.
                reportListing(boxText)

                //analytics
                if (listingAlias != null) {
                    val eventData = EventData.EventDataBuilder()
                        .setEventCategory(getString(StringRes.reportEventCategory))
                        .setEventAction(getString(StringRes.reportEventAction))
                        .setEventLabel(listingAlias)
                        .setEventValue(0L)
                        .setEventTypeId(AnalyticsEvent.REPORT_HOME)
                        .build()
                    val analyticsData =
                        AnalyticsUtil.getAnalyticsData(
                            eventData,
                            getString(StringRes.reportAnalyticsScreen), getString(StringRes.reportAnalyticsSection),
                            getString(StringRes.reportAnalyticsElement), getString(StringRes.reportAnalyticsTrigger)
                        )
                    // The alias is set on the analytics data as well as being the event label.
                    analyticsData.listingAlias = listingAlias
                    HPAnalytics.sendEvent(analyticsData)
                }
            } else {
                // Blank or whitespace-only input marks the field with the error background and
                // clears it.
                binding?.inputText?.setBackgroundResource(CommonDrawables.inputErrorBackground)
                binding?.inputText?.setText(null)
            }
        }
        return root
    }

    override fun onDestroy() {
        // Dismissing here stops the dialog from outliving the fragment while a request is still
        // pending.
        if (progressDialog?.isShowing == true) progressDialog?.dismiss()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Sends one report built from the alias, the selected type and the description, and shows the
     * progress dialog until a callback arrives.
     */
    private fun reportListing(issueDescription: String) {
        // Without an alias or a type there is nothing to send, so the user only sees a toast,
        // shown only while the fragment is still added.
        if (listingAlias == null || type == null) {
            if (isAdded) {
                Toast.makeText(
                    requireContext(), "There was a problem reporting this listing", Toast.LENGTH_LONG
                ).show()
            }
            return
        }
        // Checking isShowing first means a second submit does not show the dialog again.
        if (progressDialog?.isShowing == false) progressDialog?.show()
        val reportedListing = ReportedListing()
        reportedListing.alias = listingAlias
        reportedListing.message = issueDescription
        reportedListing.type = type
        GaldaVoApplication.getInstance().apiService.reportListing(
            reportedListing,
            object : ApiCallback<Boolean?> {
                override fun handleErrors(errors: Map<String, String>) {
                    // The callback can arrive after the fragment has lost its activity; returning
                    // early avoids requireActivity and requireContext throwing, and avoids a toast
                    // on a finishing screen.
                    if (activity == null || requireActivity().isFinishing()) {
                        return
                    }
                    if (progressDialog?.isShowing == true) progressDialog?.dismiss()
                    Toast.makeText(
                        requireContext(), "There was a problem reporting this listing", Toast.LENGTH_LONG
                    ).show()
                }

                override fun handleSuccess(result: Boolean?) {
                    if (activity == null || requireActivity().isFinishing()) {
                        return
                    }
                    // Only an explicit true counts as success; null or false goes to handleErrors
                    // with an empty map, so the user sees the same failure toast.
                    if (result != null && result) {
                        if (progressDialog?.isShowing == true) progressDialog?.dismiss()
                        if (listingReportedListener != null) {
                            listingReportedListener?.refresh()
                        }
                    } else {
                        handleErrors(HashMap<String, String>())
                    }
                }
            })
    }

    companion object {
        private const val ARG_KEY_LISTING_ALIAS = "listingAlias"

        /**
         * Creates a new instance of this fragment with the given listing alias.
         */
        @JvmStatic
        fun newInstance(listingAlias: String?): ReportListingFragment {
            val fragment = ReportListingFragment()
            // An empty alias leaves the fragment with no arguments at all.
            if (!StringTool.isEmpty(listingAlias)) {
                val args = Bundle()
                args.putString(ARG_KEY_LISTING_ALIAS, listingAlias)
                fragment.setArguments(args)
            }
            return fragment
        }
    }
}
