/*
 * Drives a listing's contact form: it builds the form from a ContactViewModel read out of the
 * fragment arguments, validates the user's input and sends an Inquiry, logging the user in by
 * email first when the session is not logged in. After the server accepts the inquiry,
 * InquiryApiCallback calls checkFilter, which may fetch the listing's area to give the host's
 * MobileListingFilter a bounding box. showPostContactSaveSearchIfNecessary then asks the server
 * whether to prompt a saved search and passes that answer to onInquirySubmitted, which records
 * analytics, swaps the form for a success or waitlist view and notifies the host. Views are
 * reached through the nullable binding, which onDestroyView clears, so callbacks that arrive later
 * do nothing to the screen. The layout variant (tour, application, landing page, apply now,
 * restriction overlay, contacted banner) is picked in onViewCreated and onResume from the
 * arguments, the view model and analyticsManager flags.
 */
package com.galdavo.mobile.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.activity.ContactListingActivity
import com.galdavo.mobile.api.data.Area
import com.galdavo.mobile.api.data.ContactViewModel
import com.galdavo.mobile.api.data.Inquiry
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.api.data.RestrictedIncomeByOccupants
import com.galdavo.mobile.api.data.analytics.AnalyticsDataHolder
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.account.NotificationEventType
import com.galdavo.mobile.composeui.CustomDatesSelector
import com.galdavo.mobile.composeui.postcontact.PostContactRecommendationComponent
import com.galdavo.mobile.composeui.postcontact.PostContactResult
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.customui.CustomTypefaceSpan
import com.galdavo.mobile.dialog.ContactDialogController
import com.galdavo.mobile.dialog.CredentialsDialogDelegate
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.enums.RentalApplicationStatus
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.ActivityLaunchHelper
import com.galdavo.mobile.util.BooleanTool
import com.galdavo.mobile.util.CustomDate
import com.galdavo.mobile.util.PhoneTool
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.getFutureDates
import com.galdavo.mobile.util.analytics.AdjustAnalyticsTool
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics
import com.galdavo.mobile.util.analytics.ZGAnalyticsTool
import com.galdavo.mobile.util.datadog.DatadogManager
import com.galdavo.mobile.util.ui.map.MapTool
import com.galdavo.mobile.viewmodel.PostContactRecommendationViewModel
import com.galdavo.mobile.viewmodel.SubmittedViewModel
import app.callback.FilterHolder
import resources.ResourceIds
import logging.Logger
import app.resources4.CommonDrawables
import app.resources4.AnimRes
import app.resources4.StringRes
import coreres.InputLimits
import app.res.IntegerIds
import app.res.ViewIds
import app.res.LayoutIds
import app.res.StringIds
import app.ui.binding.ItemFormBinding
import androidx.core.content.res.ResourcesCompat
import resources.CommonStringIds
import java.util.Calendar
import java.util.HashMap

/**
 * Contact form for one listing. The listing comes from the arguments through newInstance, and the
 * host activity must implement ContactDialogController and FilterHolder.
 */
class ContactListingFragment : BaseFragment(), CredentialsDialogDelegate {

    /**
     * Backing field for the view binding; set in onCreateView and set back to null in
     * onDestroyView.
     */
    private var _binding: ItemFormBinding? = null
    /**
     * Nullable on purpose: every view access goes through binding?., so code that runs after the
     * view is destroyed (API callbacks, delayed posts) reads null and skips its UI work instead of
     * touching stale views.
     */
    private val binding get() = _binding


    /**
     * Fetched in onCreate from the application context; the submit button uses it to hide the
     * keyboard before validating.
     */
    private var inputMethodManager: InputMethodManager? = null
    /**
     * The inflater passed to onCreateView, kept for inflating the notice text views in
     * setupInquiryRestrictionFields and the rows of IncomeRestrictedSpinnerAdapter, both of which
     * force-unwrap it.
     */
    private var inflater: LayoutInflater? = null

    /**
     * Loaded from assets in onCreate and applied as a span to the response time value in
     * setupPropertyManagementViews.
     */
    private var boldFont: Typeface? = null
    /**
     * True only when the host activity is a ContactListingActivity, as decided in onAttach; it
     * selects modal or inline analytics labels, hides the contacted banner and skips the shared
     * SubmittedViewModel.
     */
    internal var isModal: Boolean = false
    /**
     * Read from the arguments in onCreate; when true checkIfNeedToShowAlternateCTAs shows the tour
     * section and date selector, and setCustomTitle uses the tour title.
     */
    private var showTour: Boolean = false
    /**
     * Read from the arguments; when true setCustomTitle returns early with the listing title,
     * before any tour or application title is considered.
     */
    private var isContactedViaEmail: Boolean = false
    /**
     * Parsed from the view model in onViewCreated; a non-null status other than ACCEPTED enables
     * the landing page and apply now layout and title variants.
     */
    private var rentalApplicationStatus: RentalApplicationStatus? = null
    /**
     * Read from the arguments; when true the message field starts hidden behind the add message
     * button, restriction fields are skipped and the inquiry is marked requestToApply.
     */
    private var applicationRequest = false
    /**
     * The candidate tour dates, shared with CustomDatesSelector; updateMessageContent reads each
     * entry's selected flag to build the dates sentence of the message.
     */
    private var currentDatesList: List<CustomDate> = getFutureDates()

    /**
     * Guard for playContactSuccessAnimation while post contact recommendations are enabled: set
     * when the sequence starts and cleared only after the recommendations have been requested.
     */
    private var hasPlayedSuccessAnimation = false


    /**
     * The host activity cast in onAttach; told about each submitted inquiry and whether a save
     * search prompt should follow.
     */
    private var contactDialogController: ContactDialogController? = null
    /**
     * The host activity cast in onAttach; supplies the current MobileListingFilter in checkFilter
     * and receives it back in onInquirySubmitted.
     */
    private var filterHandler: FilterHolder? = null

    /**
     * Activity-scoped view model fetched in onCreateView when not modal; flagged as submitted when
     * the server accepts the inquiry. It stays null in the modal.
     */
    private var fullViewActivityViewModel: SubmittedViewModel? = null

    /**
     * The listing being contacted, unpacked from the arguments in onCreate; nearly every setup and
     * validation step reads it and treats null as "requirement not set".
     */
    private var contactViewModel: ContactViewModel? = null
    /**
     * Created in onViewCreated only when post contact recommendations are enabled; fetches similar
     * listings and sends bulk contacts.
     */
    private var postContactViewModel: PostContactRecommendationViewModel? = null
    /**
     * The saved name, email and phone from the session; loaded in onCreateView and again in
     * setDefaultUserContactValues, and used for the inquiry when isContactsSaved is true.
     */
    private var currentUserName: String? = null
    private var currentUserEmail: String? = null
    private var currentUserPhoneNumber: String? = null

    /**
     * Created lazily on the first tap of the move date field and reused afterwards; dismissed in
     * onPause if showing.
     */
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Dismissed in onPause when showing, like the move date picker.
     */
    private var tourDatePickerDialog: DatePickerDialog? = null
    /**
     * Kept so that repeated failed submits do not stack error dialogs: a new one is built only
     * when this one is not showing.
     */
    private var errorDialog: AlertDialog? = null

    /**
     * True when all three saved contact values exist and the saved contact header is shown; then
     * validation skips the contact inputs and the inquiry uses the saved values.
     */
    private var isContactsSaved = false

    /**
     * Built fresh on each valid submit by createRentalInquiryObject and read by
     * attemptFreepassLogin and submitInquiry; submitInquiry does nothing but close the dialog when
     * it is null.
     */
    private var inquiry: Inquiry? = null
    /**
     * The "Contacting..." progress dialog, created in attemptFreepassLogin or InquiryApiCallback
     * and closed through dismissInquiryDialog on success, error and onStop.
     */
    private var inquiryDialog: ProgressDialog? = null
    /**
     * Copied from the host's FilterHolder in checkFilter, possibly given a bounding box from the
     * listing's area, and handed back to the host in onInquirySubmitted.
     */
    private var mobileListingFilter: MobileListingFilter? = null


    /**
     * Main-looper handler for the first step of the success animation; its pending posts are
     * removed in onPause and onDestroyView.
     */
    private var animationHandler: Handler? = null

    // Property to store the selected income thresholds
    private var userIncome: String = ""

    /**
     * Created once per spinner in setupInquiryRestrictionFields and kept so that later setup
     * passes can reuse it instead of rebuilding.
     */
    private var incomeRestrictedSpinnerAdapter: IncomeRestrictedSpinnerAdapter? = null

    /**
     * Returns null, so this fragment supplies no screen name of its own to BaseFragment.
     */
    override fun getScreenName(): String? = null

    /**
     * Checks every field in turn without stopping at the first failure, so each invalid field gets
     * the error background in one pass and several toasts can appear together. Each check also
     * resets a passing field to the valid background, clearing an earlier error. Fields whose
     * requirement flag is not true in contactRequirements are not checked at all.
     */
    private fun areFieldsValid(): Boolean {
        var areFieldsValid = true

        // check email
        if (!isContactsSaved) {
            // Email passes only when the format check succeeds and its length is within
            // MAX_EMAIL_LENGTH; an address with a valid format that is longer than the limit takes
            // the final branch and gets a toast naming the limit.
            if (!StringTool.isValidEmailAddress(binding?.contactInputs?.firstInput?.text.toString())) {
                binding?.contactInputs?.firstInput?.setBackgroundResource(CommonDrawables.errorBackground)
                areFieldsValid = false
            } else if (binding?.contactInputs?.firstInput?.text?.length!! <= resources.getInteger(InputLimits.MAX_EMAIL_LENGTH)) {
                binding?.contactInputs?.firstInput?.setBackgroundResource(CommonDrawables.validBackground)
            } else {
                binding?.contactInputs?.firstInput?.setBackgroundResource(CommonDrawables.errorBackground)
                Toast.makeText(
                    activity,
                    getString(StringIds.emailTooLong, resources.getInteger(InputLimits.MAX_EMAIL_LENGTH)),
                    Toast.LENGTH_LONG
                ).show()
                areFieldsValid = false
            }

            // check name
            if (binding?.contactInputs?.secondInput?.text.toString() == "null") {
                binding?.contactInputs?.secondInput?.setBackgroundResource(CommonDrawables.errorBackground)
                areFieldsValid = false
            } else if (!StringTool.isValidFullName(binding?.contactInputs?.secondInput?.text.toString())) {
                binding?.contactInputs?.secondInput?.setBackgroundResource(CommonDrawables.errorBackground)
                Toast.makeText(activity, getString(StringIds.invalidNameError), Toast.LENGTH_LONG)
                    .show()
                areFieldsValid = false
            } else {
                binding?.contactInputs?.secondInput?.setBackgroundResource(CommonDrawables.validBackground)
            }

            // check phone
            if (!StringTool.isValidPhoneNumber(binding?.contactInputs?.thirdInput?.text.toString())) {
                binding?.contactInputs?.thirdInput?.setBackgroundResource(CommonDrawables.errorBackground)
                areFieldsValid = false
            } else if (binding?.contactInputs?.thirdInput?.text?.length!! <= resources.getInteger(InputLimits.MAX_PHONE_LENGTH)) {
                binding?.contactInputs?.thirdInput?.setBackgroundResource(CommonDrawables.validBackground)
            } else {
                binding?.contactInputs?.thirdInput?.setBackgroundResource(CommonDrawables.errorBackground)
                Toast.makeText(
                    activity,
                    getString(StringIds.phoneTooLong, resources.getInteger(InputLimits.MAX_PHONE_LENGTH)),
                    Toast.LENGTH_LONG
                ).show()
                areFieldsValid = false
            }

        }

        // if the message field is shown, it needs a text or a hint
        if (binding?.messageEditText?.visibility == View.VISIBLE
            && StringTool.isEmpty(binding?.messageEditText?.text)
            && StringTool.isEmpty(binding?.messageEditText?.hint)
        ) {
            binding?.messageEditText?.setBackgroundResource(CommonDrawables.errorBackground)
            areFieldsValid = false
        } else {
            binding?.messageEditText?.setBackgroundResource(CommonDrawables.validBackground)
        }

        // if number of beds is required, check that it is set
        if (contactViewModel?.contactRequirements
                ?.requiresNumBeds == true
        ) {
            if (StringTool.isEmpty(binding?.bedsEditText?.text)) {
                binding?.bedsEditText?.setBackgroundResource(CommonDrawables.errorBackground)
                areFieldsValid = false
            } else {
                binding?.bedsEditText?.setBackgroundResource(CommonDrawables.validBackground)
            }
        }

        // if number of baths is required, check that it is set
        if (contactViewModel?.contactRequirements
                ?.requiresNumBaths == true
        ) {
            if (StringTool.isEmpty(binding?.bathsEditText?.text)) {
                binding?.bathsEditText?.setBackgroundResource(CommonDrawables.errorBackground)
                areFieldsValid = false
            } else {
                binding?.bathsEditText?.setBackgroundResource(CommonDrawables.validBackground)
            }
        }

        // if zip code is required, check that it is set
        if (contactViewModel?.contactRequirements
                ?.requiresZipCode == true
        ) {
            if (StringTool.isEmpty(binding?.zipEditText?.text)) {
                binding?.zipEditText?.setBackgroundResource(CommonDrawables.errorBackground)
                areFieldsValid = false
            } else {
                binding?.zipEditText?.setBackgroundResource(CommonDrawables.validBackground)
            }
        }

        // if move date is required, check that it is set
        if (contactViewModel?.contactRequirements
                ?.requiresMoveDate == true
        ) {
            if (StringTool.isEmpty(binding?.moveDateInput?.text)) {
                binding?.moveDateInput?.setBackgroundResource(CommonDrawables.errorBackground)
                areFieldsValid = false
            } else {
                binding?.moveDateInput?.setBackgroundResource(CommonDrawables.validBackground)
            }
        }

        // student housing listings need their checkbox to be checked
        if (contactViewModel?.isStudentHousing == true) {
            if (binding?.newsletterCheckbox?.isChecked == false) {
                binding?.newsletterCheckbox?.setBackgroundResource(CommonDrawables.errorBackground)
                areFieldsValid = false
            } else {
                // A resource id of 0 removes the background entirely, so a passing checkbox goes
                // back to no background rather than the valid one.
                binding?.newsletterCheckbox?.setBackgroundResource(0)
            }
        }

        // senior housing listings need their checkbox to be checked
        if (contactViewModel?.isSeniorHousing == true) {
            if (binding?.acceptCheckbox?.isChecked == false) {
                binding?.acceptCheckbox?.setBackgroundResource(CommonDrawables.errorBackground)
                areFieldsValid = false
            } else {
                binding?.acceptCheckbox?.setBackgroundResource(0)
            }
        }

        // if income spinner is required, check if it is selected
        if (contactViewModel?.contactRequirements
                ?.restricted == true
        ) {
            // Which control is validated depends on the same test that
            // setupInquiryRestrictionFields uses to show it: an empty income list means the
            // checkbox, anything else (including a null list) means the spinner.
            if (contactViewModel?.contactRequirements
                    ?.restrictedIncomeByOccupantsList?.isEmpty() == true
            ) {
                // without income prompts the checkbox has to be checked before submission
                if (binding?.optionCheckbox?.isChecked == false) {
                    binding?.optionCheckbox?.setBackgroundResource(CommonDrawables.errorBackground)
                    areFieldsValid = false
                } else {
                    binding?.optionCheckbox?.setBackgroundResource(0)
                }
            } else if (StringTool.isEmpty(userIncome)) {
                // userIncome is only filled by the spinner's onItemSelected, so it stays empty
                // until a selection event has arrived.
                binding?.dropdownSpinner?.setBackgroundResource(CommonDrawables.errorBackground)
                areFieldsValid = false
            } else {
                binding?.dropdownSpinner?.setBackgroundResource(CommonDrawables.validBackground)
            }
        }

        return areFieldsValid
    }

    /**
     * Users who are not logged in are first logged in by email through FreepassLoginRequestHandler.
     * On success the user is stored and the inquiry is submitted; a network error closes the
     * dialog with a toast, and any other error still submits the inquiry.
     */
    private fun attemptFreepassLogin() {
        // Needs a non-empty email on the already built inquiry, so it must run after
        // createRentalInquiryObject; it returns silently otherwise, without showing any dialog.
        Logger.debug(TAG, "attemptFreepassLogin()")
        if (inquiry == null || StringTool.isEmpty(inquiry!!.email)) {
            Logger.info(TAG, "inquiry object is null OR email address is null")
            return
        }
        // requireActivity throws if the fragment is not attached, so this is only reached while
        // attached; the finishing check then avoids showing a dialog on a closing window.
        val activity = requireActivity()
        if (activity.isFinishing) {
            Logger.info(TAG, "activity is null or finishing")
            return
        }

        // Shown before the login call so the user sees progress through both the login and the
        // inquiry submission that follows it.
        inquiryDialog = ProgressDialog.show(activity, null, "Contacting...")
        val context: Context? = activity
        if (context != null) {
            // The handler receives this fragment as its CredentialsDialogDelegate, so a successful
            // login comes back through onLoginSuccess, which calls submitInquiry.
            GaldaVoApplication.getInstance().apiService.freepassLogIn(
                inquiry!!.email, tagName,
                FreepassLoginRequestHandler(activity, this, GaldaVoApplication.getInstance().apiService)
            )
        }
    }

    /**
     * Runs after a successful submission and always ends in showPostContactSaveSearchIfNecessary,
     * either directly or from the area callback. It skips the area lookup only when the filter is
     * null or has a non-default bounding box, and the listing lies inside that box according to
     * MapTool.
     */
    private fun checkFilter() {
        this.mobileListingFilter = filterHandler?.filter
        // make sure search term has a bounding box to not trigger server error
        if (this.mobileListingFilter == null || !this.mobileListingFilter!!.hasDefaultBoundingBox()) {
            if (this.mobileListingFilter == null || this.mobileListingFilter!!.hasBoundingBox()) {
                // If the current listing is within the filter's bounding box, don't ask for a save
                // (so, don't leave bounding box unset unless it makes sense to do so)
                if (MapTool.locatedInBoundingBox(contactViewModel, this.mobileListingFilter)) {
                    showPostContactSaveSearchIfNecessary()
                    return
                }
            }
        }
        // Otherwise the listing's own area is fetched so the filter can take that area's bounding
        // box before the save search check runs.
        GaldaVoApplication.getInstance().apiService.getAreaByAreaId(
            contactViewModel?.listingSpecificAreaId,
            tagName,
            object : ApiCallback<Area?> {

                override fun handleErrors(errors: Map<String, String>) {
                    for (s in errors.keys) {
                        Logger.info(
                            tagName, "getAreaByAreaId: handleErrors: " + s + ": " + errors[s]
                        )
                    }
                    showPostContactSaveSearchIfNecessary()
                }

                // A null area is turned into a synthetic "no response" error so that both failure
                // paths share handleErrors and still continue to the save search check.
                override fun handleSuccess(result: Area?) {
                    if (result == null) {
                        val errors: MutableMap<String, String> = HashMap<String, String>()
                        errors["response"] = "no response"
                        this.handleErrors(errors)
                        return
                    }
                    // Has no effect when the host returned no filter, because of the safe call;
                    // the save search check then sees a null filter.
                    this@ContactListingFragment.mobileListingFilter?.setBoundingBoxBasedOnArea(
                        result
                    )
                    showPostContactSaveSearchIfNecessary()
                }
            })
    }

    /**
     * Applies only to a non-null, non-ACCEPTED rental application status with the landing page
     * enabled; in every other case the layout is left as inflated.
     */
    private fun checkIfDealerContactInfoNeedToMove() {
        if (rentalApplicationStatus != null && (rentalApplicationStatus != RentalApplicationStatus.ACCEPTED)) {

            if (GaldaVoApplication.getInstance().analyticsManager.isLandingPageEnabled()) {
                // Anchor the action container after the contact form
                binding?.actionContainer?.let {
                    // Re-anchors the action container below the contact form; -1 is
                    // ConstraintLayout's unset value and removes the old bottom constraint.
                    // Assigning layoutParams back is what makes the view lay out again with the
                    // new constraints.
                    val contactButtonLayoutParams =
                        it.layoutParams as ConstraintLayout.LayoutParams
                    binding?.contactFormContainer?.let { anchor ->
                        contactButtonLayoutParams.topToBottom = anchor.id
                    }
                    contactButtonLayoutParams.bottomToTop = -1
                    it.layoutParams = contactButtonLayoutParams
                }


                // Anchor the price container before the submit button
                binding?.priceContainer?.let {
                    // The price container moves from below its old anchor to just above the submit
                    // button, by clearing its top constraint and setting its bottom one.
                    val feeLayoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                    feeLayoutParams.topToBottom = -1
                    binding?.submitButton?.let { anchor ->
                        feeLayoutParams.bottomToTop = anchor.id
                    }
                    it.layoutParams = feeLayoutParams
                }


                // Anchor the footer text before the price container
                binding?.footerText?.let {
                    // The footer text is then pinned above the price container, so the order from
                    // the bottom is submit button, price container, footer text.
                    val footerTextParams = it.layoutParams as ConstraintLayout.LayoutParams
                    binding?.priceContainer?.let { anchor ->
                        footerTextParams.bottomToTop = anchor.id
                    }
                    it.layoutParams = footerTextParams
                }
                return
            }


        }
    }

    /**
     * Used for the apply now experience.
     *
     * Shows the saved contact header, rearranges the contact form around it
     * and gives the saved contact values a bold appearance.
     */
    private fun checkIfNeedToModifySavedContactLayout() {
        // Same status gate as the landing page rearrangement, but keyed on the apply now flag;
        // both can apply, and this one runs after it in onViewCreated.
        if (rentalApplicationStatus != null && (rentalApplicationStatus != RentalApplicationStatus.ACCEPTED)) {
            if (GaldaVoApplication.getInstance().analyticsManager.isApplyNowEnabled()) {

                // The bold font is resolved from a font resource here, separately from the asset
                // font kept in boldFont.
                val boldTypeface =
                    ResourcesCompat.getFont(GaldaVoApplication.getInstance(), IntegerIds.boldFontRes)
                // In this variant the saved contact header shows only its image and the name,
                // email and phone lines; date, edit button, price and count are hidden.
                binding?.savedContactHeader?.headerImage?.visibility = View.VISIBLE
                binding?.savedContactHeader?.dateText?.visibility = View.GONE
                binding?.savedContactHeader?.editButton?.visibility = View.GONE
                binding?.savedContactHeader?.priceText?.visibility = View.GONE
                binding?.savedContactHeader?.countText?.visibility = View.GONE

                binding?.savedContactHeader?.nameText?.typeface = boldTypeface
                binding?.savedContactHeader?.emailText?.typeface = boldTypeface
                binding?.savedContactHeader?.phoneText?.typeface = boldTypeface


                // The contact inputs are moved under the contact info header, and the saved
                // contact header is then anchored above the inputs, so both blocks keep their
                // order whichever one is visible.
                binding?.contactInputs?.root?.let {
                    val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.bottomToTop = -1
                    binding?.contactInfoHeader?.let { anchor ->
                        layoutParams.topToBottom = anchor.id
                    }

                    it.layoutParams = layoutParams
                }


                binding?.savedContactHeader?.root?.let {
                    val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                    binding?.contactInputs?.root?.let { anchor ->
                        layoutParams.bottomToTop = anchor.id
                    }

                    it.layoutParams = layoutParams
                }


                // The add message button and the beds label are re-anchored above the saved header
                // and the message field respectively, so they follow the moved blocks.
                binding?.addMessageButton?.let {
                    val rowParams = it.layoutParams as ConstraintLayout.LayoutParams
                    rowParams.topToBottom = -1
                    binding?.savedContactHeader?.root?.let { anchor ->
                        rowParams.bottomToTop = anchor.id
                    }

                    it.layoutParams = rowParams
                }

                binding?.bedsLabelText?.let {
                    val bedsLabelParams = it.layoutParams as ConstraintLayout.LayoutParams
                    binding?.messageEditText?.let { anchor ->
                        bedsLabelParams.bottomToTop = anchor.id
                    }

                    it.layoutParams = bedsLabelParams
                }

                // The action container is hidden in apply now, which also hides the contact button
                // that checkIfDealerContactInfoNeedToMove may have re-anchored.
                binding?.actionContainer?.visibility = View.GONE

                // The labels and hints are set from the same strings, so each input shows its
                // field name both above it and inside it while empty.
                binding?.contactInputs?.let {
                    it.secondLabel?.text = getString(StringIds.nameLabel)
                    it.secondInput?.hint = getString(StringIds.nameLabel)
                    it.firstLabel?.text = getString(StringIds.emailLabel)
                    it.firstInput?.hint = getString(StringIds.emailLabel)
                    it.thirdLabel?.text = getString(StringIds.phoneLabel)
                    it.thirdInput?.hint = getString(StringIds.phoneLabel)

                }

                // Margin top for header
                val headerLabelParams =
                    binding?.messageLabelText?.layoutParams as ViewGroup.MarginLayoutParams
                // setMargins takes raw pixels, so this 60 top margin is in pixels and not
                // density-independent units.
                headerLabelParams.setMargins(0, 60, 0, 0)

                return
            }

        }
    }

    /**
     * Tour mode shows the date selector and two tour buttons; each button replaces this fragment
     * with a fresh one, B for an application request and A for a plain inquiry.
     */
    private fun checkIfNeedToShowAlternateCTAs() {
        if (showTour) {
            loadRequestTourDataSelector()

            binding?.tourSection?.visibility = View.VISIBLE
            binding?.tourButtonA?.visibility = View.VISIBLE
            binding?.tourButtonB?.visibility = View.VISIBLE
            binding?.tourButtonB?.setOnClickListener { onTourButtonClick(this, true) }
            binding?.tourButtonA?.setOnClickListener { onTourButtonClick(this, false) }
            binding?.tourFooter?.visibility = View.VISIBLE
        } else {
            // The tour footer is not hidden in this branch, so it keeps whatever visibility the
            // layout gives it.
            binding?.tourSection?.visibility = View.GONE
            binding?.tourButtonA?.visibility = View.GONE
            binding?.tourButtonB?.visibility = View.GONE
        }
    }

    /**
     * Swaps in a new ContactListingFragment in the host's contactFragmentContainer, passing
     * showTour as false so the new form does not show the tour section again, while keeping the
     * email-only flag. The transaction is committed without adding to the back stack.
     */
    private fun onTourButtonClick(fragment: ContactListingFragment, isApplication: Boolean) {
        val ft = fragment.activity?.supportFragmentManager?.beginTransaction()
        ft?.replace(
            ViewIds.contactFragmentContainer,
            newInstance(fragment.contactViewModel, isApplication, false, fragment.isContactedViaEmail)
        )
            ?.commit()
    }

    /**
     * Create Rental Inquiry Object based on user input
     */
    private fun createRentalInquiryObject() {
        // Only reached when areFieldsValid passed, and it ends by either submitting directly or
        // attempting the email login, so every valid submit goes through here.
        Logger.debug(TAG, "createRentalInquiryObject()")

        inquiry = Inquiry()

        inquiry?.alias = contactViewModel?.listingAlias

        // Both branches first call saveState so the session keeps the user's entries even if the
        // request later fails.
        if (isContactsSaved) {
            saveState()

            inquiry?.name = currentUserName
            inquiry?.email = currentUserEmail
            inquiry?.phone = currentUserPhoneNumber

        } else {
            saveState()

            // Input mapping: secondInput holds the name, firstInput the email and thirdInput the
            // phone, matching the labels set in checkIfNeedToModifySavedContactLayout.
            inquiry?.name = binding?.contactInputs?.secondInput?.text.toString()
            inquiry?.email = binding?.contactInputs?.firstInput?.text.toString()
            inquiry?.phone = binding?.contactInputs?.thirdInput?.text.toString()
        }


        // Add rest of the data from the checkboxes and inputs
        inquiry?.beds = StringTool.extractInteger(
            binding?.bedsEditText?.text.toString()
        )

        // extractInteger pulls the number from the free text of the beds and baths fields; hidden
        // fields still contribute whatever text they hold.
        inquiry?.baths = StringTool.extractInteger(
            binding?.bathsEditText?.text.toString()
        )
        inquiry?.zipCode = binding?.zipEditText?.text.toString()
        inquiry?.moveDate = binding?.moveDateInput?.text.toString()

        val builder = StringBuilder()

        // Message source: a visible field with text sends its text, a visible empty field sends
        // its hint, and a hidden field (for example in the application flow before add message is
        // tapped) sends the view model's default message.
        if (binding?.messageEditText != null && binding?.messageEditText?.visibility == View.VISIBLE) {
            if (StringTool.isEmpty(binding?.messageEditText?.text)) {
                builder.append(binding?.messageEditText?.hint.toString())
            } else {
                builder.append(binding?.messageEditText?.text.toString())
            }
        } else {
            builder.append(contactViewModel?.getDefaultInquiryMessage())
        }

        // Append the selected income for restricted listings
        if (contactViewModel?.contactRequirements
                ?.restricted == true
        ) {
            // For restricted listings the chosen income prompt is joined to the message with one
            // space, for example a message "Hello" and a prompt "P" give "Hello P".
            if (StringTool.isEmpty(userIncome)) {
                // nothing selected, nothing to append
            } else {
                builder.append(" ")
                builder.append(userIncome)
            }
        }

        inquiry?.message = builder.toString()

        if (applicationRequest) {
            inquiry?.requestToApply = true
        }

        // A logged-in session submits straight away; otherwise the email login runs first and
        // submits from onLoginSuccess.
        if (GaldaVoApplication.getInstance().sessionManager.isLoggedIn) {
            submitInquiry()
        } else {
            attemptFreepassLogin()
        }
    }

    /**
     * Switches from the saved contact header back to editable inputs pre-filled with the saved
     * values; clearing isContactsSaved makes the next validation check the inputs and the next
     * inquiry read them.
     */
    private fun editSavedContactInfo() {
        isContactsSaved = false
        binding?.savedContactHeader?.root?.visibility = View.GONE
        binding?.contactInputs?.root?.animateFadeOpen()

        binding?.contactInputs?.secondInput?.setText(currentUserName)
        binding?.contactInputs?.firstInput?.setText(currentUserEmail)
        binding?.contactInputs?.thirdInput?.setText(currentUserPhoneNumber)
    }

    /**
     * The composition is disposed with the view lifecycle owner, so the date selector does not
     * outlive the view it sits in.
     */
    private fun loadRequestTourDataSelector() {
        binding?.composeSlot?.visibility = View.VISIBLE
        binding?.composeSlot?.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
        )
        binding?.composeSlot?.setContent {

            CustomDatesSelector(this@ContactListingFragment, currentDatesList)

        }
    }

    /**
     * Rebuilds the message as the user's text, a fixed separator question and the selected tour
     * dates. Any previous separator and everything after it is cut first, so repeated calls
     * replace the dates sentence instead of stacking copies of it.
     */
    fun updateMessageContent() {
        val listingInputFromUser = this.binding?.messageEditText?.text.toString()
        //builder to build the final message text
        val scheduleTourMessage = StringBuilder()

        //seperator used to show dates
        val datesSeperator = "\n\nWould any of these dates works for you?"

        //using already inputted form data
        // remove dateSeperator
        if (listingInputFromUser.contains(datesSeperator)){

            // Cuts at the first occurrence of the separator, so for "Hi" + separator + "
            // Mon(5/12)" only "Hi" is kept.
            val originalInquiry = listingInputFromUser.substring(0, listingInputFromUser.indexOf(datesSeperator,0))

            scheduleTourMessage.append(originalInquiry)
        }else{

            scheduleTourMessage.append(listingInputFromUser)
        }


        // appending the seperator
        scheduleTourMessage.append(datesSeperator)


        //all dates
        for (dateSelectorBtn in currentDatesList) {
            // The first selected date follows the separator's question mark with a space and later
            // ones get a comma, e.g. two selected entries with day Mon, month 5, date 12 and day
            // Tue, month 5, date 13 give "? Mon(5/12), Tue(5/13)".
            if (dateSelectorBtn.selected == true) {

                val currentMessgeWithDates = scheduleTourMessage.toString()

                if (currentMessgeWithDates.endsWith('?')) {
                    scheduleTourMessage.append(" ${dateSelectorBtn.day}(${dateSelectorBtn.monthValue}/${dateSelectorBtn.date})")
                } else {
                    scheduleTourMessage.append(", ${dateSelectorBtn.day}(${dateSelectorBtn.monthValue}/${dateSelectorBtn.date})")

                }
            }
        }

        //removing the seperator when there isn't a date added
        var handledFinalMessage = ""

        // With no date selected the text still ends with the separator, so it is cut back to the
        // user's own text and toggling every date off restores the message as it was.
        if(scheduleTourMessage.toString().endsWith(datesSeperator)){
            handledFinalMessage = scheduleTourMessage.toString().substring(0, scheduleTourMessage.toString().indexOf(datesSeperator,0 ))
        }else{
            handledFinalMessage = scheduleTourMessage.toString()
        }



        //adding selections to the message screen
       this.binding?.messageEditText?.setText(handledFinalMessage)


    }

    /**
     * Called once the inquiry has been sent
     * @param shouldShowPostContactSaveSearch
     */
    private fun onInquirySubmitted(shouldShowPostContactSaveSearch: Boolean) {
        // Reached only through showPostContactSaveSearchIfNecessary, with its flag set from the
        // server's answer; the progress dialog is closed first so it never stays over the result
        // view.
        Logger.debug(TAG, "onInquirySubmitted()")
        dismissInquiryDialog()

        // Track analytics
        val data: EventData = EventData.EventDataBuilder()
            .setEventCategory(getString(StringRes.leadCategory))
            .setEventAction(EventData.LeadEventAction.EMAIL.value)
            .setEventLabel(getString(if (contactViewModel?.isTrusted == true) StringRes.leadLabelPaid else StringRes.leadLabelFree))
            .setEventValue(0)
            .setEventTypeId(if (contactViewModel?.isTrusted == true) AnalyticsEvent.LEAD_EMAIL_PAID else AnalyticsEvent.LEAD_EMAIL_FREE)
            .build()

        // The lead event is labelled as paid or free from the listing's isTrusted flag and always
        // uses the contact form medium and email campaign, whether modal or inline.
        val analyticsDataHolder: AnalyticsDataHolder = AnalyticsUtil.getAnalyticsData(
            data,
            getString(StringRes.leadAnalyticsName),
            getString(StringRes.leadAnalyticsSource),
            getString(StringRes.contactFormMedium),
            getString(StringRes.emailCampaign))
        analyticsDataHolder.setPropertyInfo(contactViewModel)
        ZGAnalyticsTool.sendLeadEvent(analyticsDataHolder)

        // Adjust tracking event
        AdjustAnalyticsTool.trackContactEmailEvent(contactViewModel)

        // A purchase of the listing from a notification session is reported as a conversion for
        // that notification id.
        if (GaldaVoApplication.getInstance().isNotificationSessionActive) {
            GaldaVoApplication.getInstance().apiService.registerNotificationEvent(
                GaldaVoApplication.getInstance().notificationId, NotificationEventType.CONVERTED
            )
        }

        // post contact recommendations flow
        if (GaldaVoApplication.getInstance().analyticsManager.getPostContactRecommendation()) {
            // With recommendations enabled the form is replaced by the success or waitlist view
            // even when the host was told to show a save search prompt.
            binding?.contactFormContainer?.visibility = View.GONE
            // show waitlist message instead of success animation
            if (contactViewModel?.isWaitlisted == true) {
                binding?.waitlistView?.visibility = View.VISIBLE
            } else {
                binding?.lottieLayout?.root?.visibility = View.VISIBLE
                playContactSuccessAnimation()
            }
        } else if (isModal and shouldShowPostContactSaveSearch) {
            // don't do anything here, as showPostContactSaveSearchIfNecessary
            // will take care of it
        } else {
            // Inline forms, or modal ones with no save search prompt, replace the form with the
            // waitlist message or the success animation.
            binding?.contactFormContainer?.visibility = View.GONE
            // show waitlist message instead of success animation
            if (contactViewModel?.isWaitlisted == true) {
                binding?.waitlistView?.visibility = View.VISIBLE
            } else {
                binding?.lottieLayout?.root?.visibility = View.VISIBLE
                playContactSuccessAnimation()
            }
        }

        // Pass the filter back to the host
        filterHandler?.updateFilter(mobileListingFilter)

        // Notify the host
        contactDialogController?.onInquirySubmitted(shouldShowPostContactSaveSearch)
    }

    /**
     * Plays the success sequence on the main looper: 100 ms after the call the animation starts,
     * 2400 ms later the message fades in, and with recommendations enabled similar listings are
     * requested 1000 ms after that, 3500 ms after the call in all.
     */
    private fun playContactSuccessAnimation() {
        // with post contact recommendations, play the animation only once at a time
        if (GaldaVoApplication.getInstance().analyticsManager.getPostContactRecommendation()) {
            if (hasPlayedSuccessAnimation) {
                return
            }
            hasPlayedSuccessAnimation = true
        }

        // Animation used for showing the success text

        val fadeInAnimation =
            AnimationUtils.loadAnimation(activity, AnimRes.successAnimation)
        // Only the first step goes through animationHandler, whose callbacks are removed in
        // onPause and onDestroyView; the later steps use this local handler, so each step checks
        // isAdded and the view again before touching the binding.
        val successHandler = Handler(Looper.getMainLooper())
        animationHandler?.postDelayed({
            if (!this.isAdded || view == null) {
                return@postDelayed
            }
            binding?.lottieLayout?.animationView?.playAnimation()

            successHandler.postDelayed({
                if (!this.isAdded || view == null) {
                    return@postDelayed
                }
                binding?.lottieLayout?.messageText?.visibility = View.VISIBLE
                binding?.lottieLayout?.messageText?.startAnimation(fadeInAnimation)

                // then load the post contact recommendations
                if (GaldaVoApplication.getInstance().analyticsManager.getPostContactRecommendation()) {
                    successHandler.postDelayed({
                        if (!this.isAdded || view == null) {
                            return@postDelayed
                        }
                        showPostContactRecommendationsModal()
                        // The flag is cleared only here, so with recommendations enabled a new
                        // success sequence can start only after the previous one has reached this
                        // point.
                        hasPlayedSuccessAnimation = false
                    }, POST_CONTACT_MODAL_DELAY_MS)
                }
            }, SUCCESS_TEXT_DELAY_MS)

        }, ANIMATION_START_DELAY_MS)
    }

    /**
     * Save Contact Info into Session in case they need them later
     */
    private fun saveState() {
        // Stores the user's entries in the session so the next form can pre-fill them; it is only
        // called from createRentalInquiryObject, before the inquiry is built.
        Logger.debug(TAG, "saveState()")
        val initialMessage = binding?.messageEditText?.text.toString()
        val areInpMessageEmpty = StringTool.isEmpty(initialMessage)
        // A message equal to the waitlist text or the listing's default message is not stored, so
        // the next listing gets its own default text instead of this listing's.
        var isInitialMessage = false
        // check if current message is the default one
        if (contactViewModel != null && contactViewModel!!.isWaitlisted) {
            isInitialMessage = initialMessage == getString(ResourceIds.waitlistMessage)
        } else {
            isInitialMessage = initialMessage == contactViewModel?.getDefaultInquiryMessage()
        }
        // check if current message contains listing title or address
        var isMessageWithTitleOrAddress = false
        val listingTitle = contactViewModel?.listingTitle
        val listingAddress = contactViewModel?.listingAddress
        // A message containing this listing's title, or failing that its address, is also skipped
        // because it would mention the wrong listing elsewhere.
        if (listingTitle != null && binding?.messageEditText?.text.toString().contains(listingTitle)) {
            isMessageWithTitleOrAddress = true
        } else if (listingAddress != null) {
            isMessageWithTitleOrAddress = binding?.messageEditText?.text.toString().contains(listingAddress)
        }

        // The message is stored only when the field is visible, not empty, not a default and free
        // of this listing's title or address.
        if (binding != null && binding?.messageEditText?.visibility == View.VISIBLE && !areInpMessageEmpty && !isInitialMessage && !isMessageWithTitleOrAddress) {
            GaldaVoApplication.getInstance().sessionManager
                .setInquiryMessage(binding?.messageEditText?.text.toString())
        }
        // Name, email and phone are stored only while the editable inputs are visible; with the
        // saved header shown the session already holds them.
        if (binding?.contactInputs?.root != null && binding?.contactInputs?.root?.visibility == View.VISIBLE
        ) {
            GaldaVoApplication.getInstance().sessionManager
                .setFullName(StringTool.nullSafe(binding?.contactInputs?.secondInput?.text))
            GaldaVoApplication.getInstance().sessionManager
                .setLoginEmail(StringTool.nullSafe(binding?.contactInputs?.firstInput?.text))
            GaldaVoApplication.getInstance().sessionManager
                .setContactPhone(StringTool.nullSafe(binding?.contactInputs?.thirdInput?.text))
        }

        // Each remaining field is stored only when visible, i.e. when the listing required it;
        // beds and baths are saved as integers parsed from the text.
        if ((binding?.bedsEditText != null) && (binding?.bedsEditText?.visibility == View.VISIBLE)) {
            GaldaVoApplication.getInstance().sessionManager
                .setNumBeds(
                    StringTool
                        .extractInteger(StringTool.nullSafe(binding?.bedsEditText?.text))
                )
        }

        if ((binding?.bathsEditText != null) && (binding?.bathsEditText?.visibility == View.VISIBLE)) {
            GaldaVoApplication.getInstance().sessionManager
                .setNumBaths(
                    StringTool
                        .extractInteger(StringTool.nullSafe(binding?.bathsEditText?.text))
                )
        }

        if ((binding?.moveDateInput != null) && (binding?.moveDateInput?.visibility == View.VISIBLE)) {
            GaldaVoApplication.getInstance().sessionManager
                .setMoveDate(StringTool.nullSafe(binding?.moveDateInput?.text))
        }

        if ((binding?.zipEditText != null) && (binding?.zipEditText?.visibility == View.VISIBLE)) {
            GaldaVoApplication.getInstance().sessionManager
                .setZipCode(StringTool.nullSafe(binding?.zipEditText?.text))
        }
    }

    /**
     * Picks the activity title, and sometimes the in-form title, in this order: email-only, tour,
     * apply now for an application request, landing page for a plain inquiry, then the listing
     * title. A null listing title falls back to the default title string.
     */
    private fun setCustomTitle(
        title: String?, hasTour: Boolean, isRentalApplicationRequest: Boolean
    ) {

        // Email Only
        if (isContactedViaEmail) {
            if (activity != null) {
                activity?.title = title ?: getString(StringIds.defaultTitle)
            }
            return
        }
        if (hasTour) {
            activity?.title = getString(StringIds.tourTitle)

            binding?.titleText?.text = getString(StringIds.tourSubtitle)
            return
        }

        // Landing Page (Application)
        if (isRentalApplicationRequest) {
            // Apply now needs a non-null, non-ACCEPTED status and the apply now flag; without them
            // an application request falls through to the listing title.
            if (rentalApplicationStatus != null && rentalApplicationStatus != RentalApplicationStatus.ACCEPTED) {
                // Apply Now
                if (GaldaVoApplication.getInstance().analyticsManager.isApplyNowEnabled()) {
                    activity?.title = getString(StringIds.applicationTitle)

                    binding?.titleText?.text = getString(StringIds.applicationSubtitle)
                    return
                }
            }
            if (activity != null) {
                activity?.title = title ?: getString(StringIds.defaultTitle)
            }
        } else {

            // The landing page variant needs the same status and the landing page flag, and shows
            // the default title in the bar with the rental title inside the form.
            if (rentalApplicationStatus != null && rentalApplicationStatus != RentalApplicationStatus.ACCEPTED) {
                //LandingPage
                if (GaldaVoApplication.getInstance().analyticsManager.isLandingPageEnabled()) {
                    activity?.title = getString(StringIds.defaultTitle)

                    binding?.titleText?.text = getString(StringIds.rentalTitle)
                    return
                }
            }


            // Default, no landing page
            if (activity != null) {
                activity?.title = title ?: getString(StringIds.defaultTitle)
            }

        }


    }

    /**
     * Builds the visible form; called from onViewCreated, or from the overlay button when the
     * restriction overlay was shown first.
     */
    private fun setupContactForm() {
        // Result views are hidden first so the form starts clean, even after the overlay was
        // dismissed.
        binding?.waitlistView?.visibility = View.GONE
        binding?.lottieLayout?.root?.visibility = View.GONE

        setupRentalLegalText()
        setupPropertyManagementViews()
        setupInquiryViews()
    }

    /**
     * Each applicable notice (restricted, student, senior) is inflated without a parent and
     * appended to fieldsContainer, which is hidden when nothing was appended. The notices are
     * appended, not replaced, so each call of this method adds another copy.
     */
    @SuppressLint("InflateParams")
    private fun setupInquiryRestrictionFields() {
        // Determine if restricted section should be visible
        if (contactViewModel?.isContactRestricted() == true) {
            val textView = inflater!!.inflate(LayoutIds.customTextLayout, null) as CustomFontTextView

            textView.text = getString(StringIds.restrictedMessage)
            binding?.fieldsContainer?.addView(textView)

            binding?.restrictedSection?.visibility = View.VISIBLE

            // Empty list of income values shows the checkbox, otherwise the dropdown
            if (contactViewModel?.contactRequirements
                    ?.restrictedIncomeByOccupantsList?.isEmpty() == true
            ) {
                // If no prompts exist, display default checkbox
                binding?.optionCheckbox?.visibility = View.VISIBLE
                binding?.optionLabelText?.visibility = View.GONE
                binding?.dropdownSpinner?.visibility = View.GONE
            } else {
                // If prompts exist, display dropdown

                binding?.optionCheckbox?.visibility = View.GONE
                binding?.optionLabelText?.visibility = View.VISIBLE
                binding?.dropdownSpinner?.visibility = View.VISIBLE

                // Set up the adapter only if it hasn't been initialized yet
                if (incomeRestrictedSpinnerAdapter == null || binding?.dropdownSpinner?.adapter == null) {
                    val incomeRestrictions = contactViewModel?.contactRequirements
                        ?.restrictedIncomeByOccupantsList
                    incomeRestrictedSpinnerAdapter =
                        incomeRestrictions?.let {
                            IncomeRestrictedSpinnerAdapter(
                                activity, LayoutIds.spinnerItemLayout, it
                            )
                        }
                    binding?.dropdownSpinner?.adapter = incomeRestrictedSpinnerAdapter

                    binding?.dropdownSpinner?.onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: AdapterView<*>?, view: View?, position: Int, id: Long
                            ) {
                                // Keeps the chosen prompt text for validation and for the inquiry
                                // message; a null prompt becomes an empty string and so still
                                // fails validation.
                                userIncome =
                                    (parent?.getItemAtPosition(position) as RestrictedIncomeByOccupants).fullPrompt
                                        ?: ""
                                Logger.debug(
                                    TAG,
                                    "incomeRestrictedSpinnerAdapter - onItemSelected() - $userIncome"
                                )
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {}
                        }
                }

                // set spinner to last value and required highlight removed on revisit - prevent clicking into spinner and out of spinner erroring the form again
                incomeRestrictedSpinnerAdapter?.let { adapter ->
                    val lastIncomeRestrictedPosition = adapter.count
                    // adapter.count is one less than the list size, so this selects the last list
                    // entry, which getView draws as the hint. With four prompts the dropdown lists
                    // positions 0 to 2 and position 3 shows the hint.
                    binding?.dropdownSpinner?.setSelection(lastIncomeRestrictedPosition)
                }

            }
        } else {
            binding?.restrictedSection?.visibility = View.GONE
        }

        if (contactViewModel?.isStudentHousing == true) {
            binding?.studentSection?.visibility = View.VISIBLE
            val textView: CustomFontTextView =
                inflater!!.inflate(
                    LayoutIds.customTextLayout, null
                ) as CustomFontTextView

            textView.text = getString(StringIds.studentHousingText)
            binding?.fieldsContainer?.addView(textView)
        } else {
            binding?.studentSection?.visibility = View.GONE
        }

        if (contactViewModel?.isSeniorHousing == true) {
            binding?.seniorSection?.visibility = View.VISIBLE
            val textView: CustomFontTextView =
                inflater!!.inflate(
                    LayoutIds.customTextLayout, null
                ) as CustomFontTextView

            textView.text = getString(StringIds.seniorHousingText)
            binding?.fieldsContainer?.addView(textView)
        } else {
            binding?.seniorSection?.visibility = View.GONE
        }

        if ((binding?.fieldsContainer != null) && binding?.fieldsContainer?.childCount == 0) {
            binding?.fieldsContainer?.visibility = View.GONE
        } else {
            binding?.fieldsContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * Chooses which inquiry fields exist, then fills in saved values and wires the edit and submit
     * actions. setDefaultUserContactValues runs after the visibility setup because it only fills
     * fields that are visible.
     */
    private fun setupInquiryViews() {
        if (applicationRequest) {
            // Application requests skip setupInquiryRestrictionFields, so no restricted, student
            // or senior notices are added here.
            binding?.actionContainer?.visibility = View.VISIBLE
            // the message is hidden until the add message button is tapped
            binding?.messageLabelText?.visibility = View.GONE
            binding?.messageEditText?.visibility = View.GONE
            binding?.addMessageButton?.visibility = View.VISIBLE
            binding?.addMessageButton?.setOnClickListener {
                binding?.addMessageButton?.visibility = View.GONE
                binding?.messageLabelText?.animateFadeOpen()
                binding?.messageEditText?.animateFadeOpen()
            }

            setupRemainingInquiryFields()
        } else {
            // not applying for proeprty
            if (contactViewModel != null && contactViewModel!!.isWaitlisted) {
                // A waitlisted listing already contacted by this user gets no form: the footer
                // replaces the fields, the header and the submit button.
                if (contactViewModel != null && contactViewModel?.contactedByCurrentUser == true) {
                    // if user already waitlisted but viewing the listing card,
                    // it shouldn't allow them to re-submit so replaces contact form
                    // with a footer
                    binding?.footerText?.visibility = View.VISIBLE
                    binding?.fieldsContainer?.visibility = View.GONE
                    binding?.restrictedSection?.visibility = View.GONE
                    binding?.seniorSection?.visibility = View.GONE
                    binding?.studentSection?.visibility = View.GONE
                    binding?.contactInfoHeader?.visibility = View.GONE
                    binding?.submitButton?.visibility = View.GONE
                } else {
                    // user is waitlisted but not contacted, should visit the contact form
                    binding?.rowSection?.visibility = View.VISIBLE
                    binding?.titleText?.text = getString(StringIds.waitlistHeader)
                    setupInquiryRestrictionFields()
                    setupRemainingInquiryFields()
                }
            } else { // not a waitlisted property
                setupInquiryRestrictionFields()
                setupRemainingInquiryFields()
            }
        }

        // fill in the saved user values
        setDefaultUserContactValues()

        // Change back to edit info view
        binding?.savedContactHeader?.editButton?.setOnClickListener { v: View? ->
            editSavedContactInfo()
        }

        binding?.savedContactHeader?.actionText?.setOnClickListener { v: View? ->
            editSavedContactInfo()
        }

        // Submitting hides the keyboard, validates, and either builds and sends the inquiry or
        // shows the generic error dialog.
        binding?.submitButton?.setOnClickListener {
            // hides keyboard
            if (inputMethodManager != null) {
                inputMethodManager?.hideSoftInputFromWindow(
                    binding?.contactInputs?.secondInput?.windowToken, 0
                )
            }

            if (areFieldsValid()) {
                createRentalInquiryObject()
            } else {
                // If areFieldsValid are false, display error dialog if the last one isn't still showing.
                if (errorDialog?.isShowing != true) {
                    errorDialog = AlertDialog.Builder(activity)
                        .setMessage(getString(StringIds.errorDialogMessage))
                        .setNegativeButton(
                            getString(CommonStringIds.cancel)
                        ) { dialog, id -> // User cancelled the dialog
                            dialog.dismiss()
                        }.setCancelable(true).create()
                    errorDialog?.show()
                }
            }
        }


    }

    /**
     * Fills the restriction overlay that replaces the form for student, senior or restricted
     * listings; it stays until the overlay button rebuilds the form.
     */
    private fun setupOverlayContactOverlay() {
        // Replaces contact form with restriction overlay
        binding?.overlayContainer?.visibility = View.VISIBLE

        // Paragraphs are separated by a blank line only when something precedes them, e.g. student
        // and senior together give student text + "\n\n" + senior text, with no leading blank
        // line.
        val overlayStringBuilder = StringBuilder()
        val detailStringBuilder = StringBuilder()
        var isFirstTime = true


        if (contactViewModel != null && contactViewModel!!.isStudentHousing) {
            overlayStringBuilder.append(getString(StringIds.studentOverlay))
        }
        if (contactViewModel != null && contactViewModel!!.isSeniorHousing) {
            // appending line spacing if both senior and student
            if (overlayStringBuilder.isNotEmpty()) {
                overlayStringBuilder.append("\n\n")
            }
            overlayStringBuilder.append(getString(StringIds.seniorOverlay))
        }
        if (contactViewModel != null && contactViewModel!!.isContactRestricted()) {
            // appending line spacing if either (or both) senior or student
            if (overlayStringBuilder.isNotEmpty()) {
                overlayStringBuilder.append("\n\n")
            }
            overlayStringBuilder.append(getString(StringIds.restrictedOverlay))
            if (contactViewModel?.contactRequirements
                    ?.restrictedIncomeByOccupantsList?.isNotEmpty() == true
            ) {
                val restrictedIncomeByOccupants = contactViewModel?.contactRequirements
                    ?.restrictedIncomeByOccupantsList
                if (restrictedIncomeByOccupants != null) {
                    // Income prompts are joined with single newlines into the secondary text, e.g.
                    // three prompts A, B and C give "A\nB\nC"; a null prompt is appended as the
                    // text "null".
                    for (restrictedIncomeByOccupant in restrictedIncomeByOccupants) {
                        if (isFirstTime) {
                            isFirstTime = false
                        } else {
                            detailStringBuilder.append("\n")
                        }
                        detailStringBuilder.append(restrictedIncomeByOccupant?.fullPrompt)
                    }
                }

            }
        }

        // The main text is always shown, empty or not, while the detail text appears only when
        // there are income prompts.
        binding?.overlayText?.text = overlayStringBuilder

        binding?.overlayText?.visibility = View.VISIBLE

        // set secondary text if necessary
        if (detailStringBuilder.isNotEmpty()) {
            binding?.overlayDetailText?.text = detailStringBuilder
            binding?.overlayDetailText?.visibility = View.VISIBLE
        } else {
            binding?.overlayDetailText?.visibility = View.GONE
        }

        // set button text
        binding?.overlayButton?.text = getString(StringIds.overlayButton)
    }

    /**
     * Hosts the recommendations UI in the compose view; it does nothing without a
     * PostContactRecommendationViewModel, which onViewCreated creates just before calling this.
     */
    private fun setupPostContactRecommendationsCompose() {
        val listingPreviewViewModel = postContactViewModel ?: return
        binding?.composeRecommendations?.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            // Hidden at first; the SideEffect below shows it once a success result with listings
            // arrives.
            visibility = View.GONE
            setContent {
                val result by listingPreviewViewModel.uiState.collectAsState()
                val submissionState by listingPreviewViewModel.submissionState.collectAsState()
                val isLoading =
                    submissionState == PostContactRecommendationViewModel.SubmissionState.Submitting
                val hasSubmitted =
                    submissionState is PostContactRecommendationViewModel.SubmissionState.Success
                val showRecommendations =
                    (result as? PostContactResult.SuccessResult)?.listings?.isNotEmpty() == true

                // Show the recommendations only when there are some, otherwise keep the lottie animation
                SideEffect {
                    // Recommendations and the success animation swap visibility, and only when the
                    // wanted state changes, so a result with no listings keeps the animation on
                    // screen.
                    val newVisibility = if (showRecommendations) View.VISIBLE else View.GONE
                    if (visibility != newVisibility) {
                        visibility = newVisibility
                        binding?.lottieLayout?.root?.visibility =
                            if (!showRecommendations) View.VISIBLE else View.GONE
                    }
                }
                PostContactRecommendationComponent(
                    result,
                    { alias, selected ->
                        listingPreviewViewModel.togglePropertySelection(alias, selected)
                    },
                    { selectedAliases ->
                        // Get the current recommendations before making any changes
                        val currentData = listingPreviewViewModel.uiState.value
                        // Keeps only listings whose alias is non-null and selected, keyed by
                        // alias; a result that is not a success sends an empty map.
                        val selectedListingsData = if (currentData is PostContactResult.SuccessResult) {
                            currentData.listings
                                .filter { listing ->
                                    val listingAlias = listing.alias
                                    listingAlias != null && listingAlias in selectedAliases
                                }
                                .mapNotNull { listing ->
                                    // Ensure we have a non-null alias
                                    listing.alias?.let { alias -> alias to listing }
                                }
                                .toMap()
                        } else {
                            emptyMap<String, ListingPreview>()
                        }

                        // Builds the toast from the counts: 1 of 1 gives "Messages sent to 1
                        // property", 2 of 3 gives "Messages sent to 2 of 3 properties".
                        val positiveMessage: (Int, Int) -> Unit = { sentCount: Int, totalCount: Int ->
                            val message = if (sentCount == totalCount) {
                                "Messages sent to $sentCount ${if (sentCount == 1) "property" else "properties"}"
                            } else {
                                "Messages sent to $sentCount of $totalCount ${if (totalCount == 1) "property" else "properties"}"
                            }
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        }
                        // An error shows its message and resets the submission state so the user
                        // can try again.
                        val errorCallback: (String) -> Unit = { errorMessage: String ->
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                            // Reset submitting state on error
                            listingPreviewViewModel.resetSubmissionState()
                        }
                        listingPreviewViewModel.submitBulkContact(
                            selectedListingsData,
                            positiveMessage,
                            errorCallback
                        )
                    },
                    {
                        // Reset submitting state and hide the recommendations
                        listingPreviewViewModel.resetSubmissionState()
                        // The close action hides only the recommendations; the success animation's
                        // visibility is left as it is.
                        binding?.composeRecommendations?.visibility = View.GONE
                    },
                    onPropertyClick = { listingPreview ->
                        ActivityLaunchHelper.openFullView(
                            this@ContactListingFragment,
                            listingPreview,
                            0
                        )

                        // Send analytics event
                        val data: EventData = EventData.EventDataBuilder()
                            .setEventCategory(getString(StringIds.similarListingCategory))
                            .setEventAction(getString(StringIds.similarListingAction))
                            .setEventLabel(getString(StringIds.similarListingLabel))
                            .setEventValue(0)
                            .setEventTypeId(AnalyticsEvent.SIMILAR_LISTING_CLICK)
                            .build()

                        val analyticsDataHolder: AnalyticsDataHolder = AnalyticsUtil.getAnalyticsData(
                            data,
                            getString(StringIds.analyticsName),
                            getString(StringIds.analyticsSource),
                            getString(StringIds.analyticsMedium),
                            getString(StringIds.analyticsCampaign)
                        )
                        analyticsDataHolder.setPropertyInfo(listingPreview)
                        HPAnalytics.sendEvent(analyticsDataHolder)
                    }
                )
            }
        }
    }

    /**
     * Fills the seller block from the view model: names, callable phone row, trusted badge,
     * member-since line and response time.
     */
    private fun setupPropertyManagementViews() {
        // set seller name field
        if (StringTool.isEmpty(contactViewModel?.contactName) && StringTool.isEmpty(
                contactViewModel?.companyName
            )
        ) {
            // With neither a contact nor a company name a generic management name is shown; with
            // only a company name the name line is hidden and the company line below shows it.
            binding?.managementName?.visibility = View.VISIBLE
            binding?.managementName?.text = getString(StringIds.managementName)
        } else if (!StringTool.isEmpty(contactViewModel?.contactName)) {
            binding?.managementName?.visibility = View.VISIBLE
            binding?.managementName?.text = contactViewModel?.contactName
        } else {
            binding?.managementName?.visibility = View.GONE
        }

        // set company name field
        if (StringTool.isEmpty(contactViewModel?.companyName)) {
            binding?.companyName?.visibility = View.GONE
        } else {
            binding?.companyName?.visibility = View.VISIBLE
            binding?.companyName?.text = contactViewModel?.companyName
        }

        // set phone field
        if (!StringTool.isEmpty(contactViewModel?.contactPhone) && !(contactViewModel != null && contactViewModel!!.isWaitlisted)) {
            // The phone row is shown only for non-waitlisted listings with a phone number; tapping
            // it reports the call as a lead before dialing.
            binding?.phoneRow?.visibility = View.VISIBLE
            binding?.phoneRow?.text = contactViewModel?.contactPhone
            binding?.phoneRow?.setOnClickListener {
                val eventData: EventData = EventData.EventDataBuilder()
                    .setEventCategory(getString(StringRes.leadCategory))
                    .setEventAction(EventData.LeadEventAction.PHONE.value)
                    .setEventLabel(getString(if (contactViewModel?.isTrusted == true) StringRes.leadLabelPaid else StringRes.leadLabelFree))
                    .setEventValue(0)
                    .setEventTypeId(if (contactViewModel?.isTrusted == true) AnalyticsEvent.LEAD_PHONE_PAID else AnalyticsEvent.LEAD_PHONE_FREE)
                    .build()

                val analyticsDataHolder: AnalyticsDataHolder = AnalyticsUtil.getAnalyticsData(
                    eventData,
                    getString(StringRes.leadAnalyticsName),
                    getString(StringRes.leadAnalyticsSource),
                    getString(if (isModal) StringRes.modalMedium else StringRes.inlineMedium),
                    getString(if (isModal) StringRes.modalCampaign else StringRes.inlineCampaign)
                )
                analyticsDataHolder.setPropertyInfo(contactViewModel)
                ZGAnalyticsTool.sendLeadEvent(analyticsDataHolder)
                if (GaldaVoApplication.getInstance().isNotificationSessionActive) {
                    GaldaVoApplication.getInstance().apiService.registerNotificationEvent(
                        GaldaVoApplication.getInstance().notificationId, NotificationEventType.CONVERTED
                    )
                }
                // The call is also recorded as a listing event, but only when the listing has an
                // alias.
                if (!StringTool.isEmpty(contactViewModel?.listingAlias)) {
                    GaldaVoApplication.getInstance().apiService.registerListingEvent(
                        GaldaVoGlobalConstants.EventType.callPhoneNumberClicked,
                        contactViewModel?.listingAlias
                    )
                }

                // Adjust tracking event
                AdjustAnalyticsTool.trackContactPhoneEvent(contactViewModel)

                val contactPhone = contactViewModel?.contactPhone
                val listingAlias = contactViewModel?.listingAlias

                // Dialing failures are caught so that a device unable to place calls does not
                // crash the form; both failure kinds are logged to DatadogManager with the listing
                // alias.
                if (!contactPhone.isNullOrEmpty()) {
                    try {
                        PhoneTool.dialNumber(requireActivity(), contactPhone)
                    } catch (e: Exception) {
                        Logger.error(TAG, "Failed to make phone call for listing: $listingAlias", e)
                        //log datadog error
                        DatadogManager.trackEvent("phone_call_failed", mapOf(
                            "listing_alias" to (listingAlias ?: "unknown"),
                            "error" to (e.message ?: "unknown_error"),
                            "source" to "contact_form"
                        ))
                    }
                } else {
                    Logger.info(
                        TAG,
                        "Cannot make phone call - phone number is null or empty for listing: $listingAlias"
                    )

                    //log datadog error
                    DatadogManager.trackEvent("phone_call_failed", mapOf(
                        "listing_alias" to (listingAlias ?: "unknown"),
                        "error" to "phone_number_null_or_empty",
                        "source" to "contact_form"
                    ))
                }
            }
        } else {
            binding?.phoneRow?.visibility = View.GONE
        }

        if (contactViewModel?.isTrusted == true) {
            binding?.trustedBadge?.visibility = View.VISIBLE
            binding?.trustedIcon?.visibility = View.VISIBLE
        } else {
            binding?.trustedBadge?.visibility = View.GONE
            binding?.trustedIcon?.visibility = View.GONE
        }

        if (StringTool.isEmpty(contactViewModel?.memberSince)) {
            binding?.memberSinceText?.visibility = View.GONE
        } else {
            binding?.memberSinceText?.visibility = View.VISIBLE
            binding?.memberSinceText?.text = getString(
                StringIds.memberSinceFormat, contactViewModel?.memberSince
            )
        }

        if (StringTool.isEmpty(contactViewModel?.responseTime)) {
            binding?.responseTimeText?.visibility = View.GONE
        } else {
            binding?.responseTimeText?.visibility = View.VISIBLE
            val sb = SpannableStringBuilder()
            sb.append(getString(StringIds.responseTimeLabel))
            sb.append(contactViewModel?.responseTime)

            // Bold covers just the response time at the end of the text: with a 15-character label
            // and a 5-character value the span runs from 15 to 20.
            val typefaceSpan = CustomTypefaceSpan(boldFont)
            sb.setSpan(
                typefaceSpan,
                sb.length - (contactViewModel?.responseTime?.length ?: 0),
                sb.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            binding?.responseTimeText?.text = sb
        }
    }

    /**
     * Shows each extra field only when contactRequirements asks for it; areFieldsValid and
     * saveState follow the same flags and visibilities.
     */
    private fun setupRemainingInquiryFields() {
        // Determine which fields should be visible
        if (contactViewModel?.contactRequirements
                ?.requiresNumBeds == true
        ) {
            binding?.bedsLabelText?.visibility = View.VISIBLE
            binding?.bedsEditText?.visibility = View.VISIBLE
        } else {
            binding?.bedsLabelText?.visibility = View.GONE
            binding?.bedsEditText?.visibility = View.GONE
        }
        if (contactViewModel?.contactRequirements
                ?.requiresNumBaths == true
        ) {
            binding?.bathsLabelText?.visibility = View.VISIBLE
            binding?.bathsEditText?.visibility = View.VISIBLE
        } else {
            binding?.bathsLabelText?.visibility = View.GONE
            binding?.bathsEditText?.visibility = View.GONE
        }
        if (contactViewModel?.contactRequirements
                ?.requiresZipCode == true
        ) {
            binding?.zipLabelText?.visibility = View.VISIBLE
            binding?.zipEditText?.visibility = View.VISIBLE
        } else {
            binding?.zipLabelText?.visibility = View.GONE
            binding?.zipEditText?.visibility = View.GONE
        }

        if (contactViewModel != null && contactViewModel?.contactRequirements
                ?.requiresMoveDate == true
        ) {
            binding?.moveDateLabel?.visibility = View.VISIBLE
            binding?.moveDateInput?.visibility = View.VISIBLE
            binding?.moveDateInput?.setOnClickListener {
                // The picker needs a live activity, so taps while the activity is gone or
                // finishing are ignored.
                if ((activity == null || requireActivity().isFinishing)) {
                    return@setOnClickListener
                }

                if (datePickerDialog == null) {
                    // Use the current date as the default date
                    val c = Calendar.getInstance()
                    // Created once, starting at today's date, and reused on later taps, so it
                    // reopens at whatever the user picked last.
                    datePickerDialog = DatePickerDialog(
                        requireActivity(),
                        { view, year, monthOfYear, dayOfMonth ->

                            binding?.moveDateInput?.text = requireActivity().getString(
                                StringIds.dateFormat, monthOfYear + 1, dayOfMonth, year
                            )
                        },
                        c[Calendar.YEAR],
                        c[Calendar.MONTH],
                        c[Calendar.DAY_OF_MONTH]
                    )
                }
                datePickerDialog?.setTitle(getString(StringIds.dateTitle))
                datePickerDialog?.show()
            }
        } else {
            binding?.moveDateLabel?.visibility = View.GONE
            binding?.moveDateInput?.visibility = View.GONE
        }
    }

    /**
     * Parses the legal text as HTML; LinkMovementMethod makes its links tappable.
     */
    private fun setupRentalLegalText() {
        binding?.rentalLegalText?.text = Html.fromHtml(
            getString(StringIds.rentalLegalText), Html.FROM_HTML_MODE_LEGACY
        )
        binding?.rentalLegalText?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * True when any of the three restriction kinds applies; onViewCreated then shows the overlay
     * instead of the form.
     */
    private fun shouldDisplayContactOverlay(): Boolean {
        return contactViewModel?.isContactRestricted() == true || contactViewModel?.isSeniorHousing == true || contactViewModel?.isStudentHousing == true
    }

    /**
     * Loads the post contact recommendations for this listing
     */
    private fun showPostContactRecommendationsModal() {
        // Only starts the fetch; the compose view set up in setupPostContactRecommendationsCompose
        // shows the listings when the result arrives.
        val currentListingAlias = contactViewModel?.listingAlias
        postContactViewModel?.fetchSimilarListings(currentListingAlias)
    }

    /**
     * Save Search Modal
     */
    private fun showPostContactSaveSearchIfNecessary() {
        // Asks the server about a save search prompt only for a logged-in user with the prompt
        // enabled and a filter carrying a real, non-default bounding box; otherwise
        // onInquirySubmitted(false) runs at once.
        if (GaldaVoApplication.getInstance().sessionManager.isLoggedIn && !GaldaVoApplication.getInstance()
                .isSaveSearchPromptDisabled()
        ) {
            if (this.mobileListingFilter != null && !this.mobileListingFilter!!.hasDefaultBoundingBox()) {
                if (this.mobileListingFilter != null && this.mobileListingFilter!!.hasBoundingBox()) {
                    GaldaVoApplication.getInstance().apiService.displaySearchPromptPostInquiry(
                        this.mobileListingFilter?.convertToFilter(),
                        tagName,
                        object : ApiCallback<Boolean?> {
                            // An error is logged and treated as "no prompt", so the success flow
                            // still completes; while the activity is null or finishing the
                            // callback does nothing.
                            override fun handleErrors(errors: Map<String, String>) {
                                if (activity != null) {
                                    if (activity != null && activity?.isFinishing == true) {
                                        return
                                    }
                                    for (s in errors.keys) {
                                        Logger.warn(
                                            TAG,
                                            "displaySearchPromptPostInquiry: handleErrors: " + s + ": " + errors[s]
                                        )
                                    }
                                    onInquirySubmitted(false)
                                }
                            }

                            override fun handleSuccess(result: Boolean?) {
                                if (activity != null) {
                                    if (activity != null && activity?.isFinishing == true) {
                                        return
                                    }
                                    // The server's answer becomes the flag for onInquirySubmitted;
                                    // a null answer counts as false.
                                    onInquirySubmitted(BooleanTool.isTrue(result))
                                }
                            }
                        })
                    return
                }
            }
        }
        onInquirySubmitted(false)
    }

    /**
     * Sends the built inquiry; called directly for logged-in users and from onLoginSuccess after
     * the email login.
     */
    internal fun submitInquiry() {
        Logger.debug(TAG, "submitInquiry()")
        if (inquiry == null) {
            dismissInquiryDialog()
            return
        }

        val category: String =
            getString(StringRes.contactSubmitCategory)
        val action: String
        val event: AnalyticsEvent
        var analyticsName: String
        // Modal and inline submits are reported under different actions, event ids and campaign
        // names.
        if (isModal) {
            action = getString(StringRes.modalSubmitAction)
            event = AnalyticsEvent.MODAL_CONTACT_SUBMIT
            analyticsName = getString(StringRes.modalCampaign)
        } else {
            action = getString(StringRes.inlineSubmitAction)
            event = AnalyticsEvent.INLINE_CONTACT_SUBMIT
            analyticsName = getString(StringRes.inlineCampaign)
        }

        // track analytics
        val data: EventData = EventData.EventDataBuilder()
            .setEventCategory(category)
            .setEventAction(action)
            .setEventLabel(contactViewModel?.listingAlias)
            .setEventValue(0)
            .setEventTypeId(event)
            .build()

        val analyticsDataHolder: AnalyticsDataHolder = AnalyticsUtil.getAnalyticsData(
            data,
            getString(StringRes.leadAnalyticsName),
            getString(StringRes.leadAnalyticsSource),
            getString(StringRes.contactFormMedium),
            analyticsName
        )
        analyticsDataHolder.setPropertyInfo(contactViewModel)
        ZGAnalyticsTool.sendEvent(analyticsDataHolder)
        // InquiryApiCallback's constructor runs here, before the request is sent, and may reopen
        // the progress dialog.
        GaldaVoApplication.getInstance().apiService.submitInquiry(inquiry, TAG, InquiryApiCallback())
    }

    /**
     * Safe to call repeatedly, since it dismisses only a dialog that exists and is showing.
     */
    fun dismissInquiryDialog() {
        if (inquiryDialog != null && inquiryDialog!!.isShowing) {
            inquiryDialog?.dismiss()
        }
    }

    /**
     * These delegate hooks are empty: the login's progress is shown with inquiryDialog instead.
     */
    override fun dismissLoginProgressDialogIfShowing() {}

    /**
     * The host activity must implement ContactDialogController and FilterHolder, or attaching
     * fails. Only ContactListingActivity makes this a modal.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that lacks either interface fails at attach time with a ClassCastException
            // naming the missing interface.
            contactDialogController = activity as ContactDialogController
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement ContactDialogController")
        }
        try {
            filterHandler = activity as FilterHolder
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement FilterHolder")
        }

        // onAttach runs before onCreateView, so isModal is already known when onCreateView decides
        // whether to fetch the shared view model.
        isModal = if (activity is ContactListingActivity) {
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inputMethodManager =
            GaldaVoApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        boldFont = Typeface.createFromAsset(
            GaldaVoApplication.getInstance().assets, "fonts/ProximaNova-Bold.otf"
        )

        // The fragment cannot work without arguments, so creating it any way but through
        // newInstance throws here.
        if (arguments == null) {
            throw IllegalArgumentException("No arguments passed into $tagName")
        }

        // From Android 13 (TIRAMISU) the typed getParcelable overload is used, since the untyped
        // one is deprecated there.
        contactViewModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARG_KEY_CONTACT, ContactViewModel::class.java)
        } else {
            arguments?.getParcelable(ARG_KEY_CONTACT) as ContactViewModel?
        }

        // Check if argument for applyView is set -> switch layout
        this.applicationRequest = arguments?.getBoolean(ARG_KEY_APPLICATION_REQUEST, false) ?: false

        // Check argument for tour request -> switch layout
        this.showTour = arguments?.getBoolean(ARG_KEY_SHOW_TOUR, false) ?: false

        // Check argument for email only -> switch layout
        this.isContactedViaEmail = arguments?.getBoolean(ARG_KEY_EMAIL_CONTACT, false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.trace(TAG, "onCreateView()")
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // itself.
        _binding = ItemFormBinding.inflate(inflater, container, false)

        val rootView: View? = binding?.root
        // Create local inflater for other views
        this.inflater = inflater

        // Created with each view so that onDestroyView can cancel the success animation's first
        // step along with the view.
        animationHandler = Handler(Looper.getMainLooper())

        // The overlay button is the only way from the restriction overlay to the form: it hides
        // the overlay and builds the form.
        binding?.overlayButton?.setOnClickListener {
            binding?.overlayContainer?.visibility = View.GONE
            setupContactForm()
            binding?.contactFormContainer?.visibility = View.VISIBLE
        }

        this.currentUserName = GaldaVoApplication.getInstance().sessionManager.getFullName()
        this.currentUserEmail = GaldaVoApplication.getInstance().sessionManager.getLoginEmail()
        this.currentUserPhoneNumber = GaldaVoApplication.getInstance().sessionManager.getContactPhone()

        // Share the ViewModel with the hosting activity when not shown as a modal
        if (!isModal) {
            // Scoped to the activity so the host can observe the submitted flag that
            // InquiryApiCallback sets.
            fullViewActivityViewModel =
                ViewModelProvider(requireActivity()).get(SubmittedViewModel::class.java)
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending animation steps are cancelled before the binding is cleared so they cannot fire
        // against a gone view.
        animationHandler?.removeCallbacksAndMessages(null)
        _binding = null
    }

    override fun onLoginFailed(error: Map<String, String>) {}
    /**
     * A completed email login continues straight into submitting the inquiry built before it.
     */
    override fun onLoginSuccess() {
        this.submitInquiry()
    }

    override fun onPause() {
        super.onPause()
        // Pending animation steps and open dialogs are dropped when the fragment pauses, so none
        // shows over another screen.
        animationHandler?.removeCallbacksAndMessages(null)
        if (datePickerDialog != null && datePickerDialog!!.isShowing) {
            datePickerDialog!!.dismiss()
        }
        if (tourDatePickerDialog != null && tourDatePickerDialog!!.isShowing) {
            tourDatePickerDialog!!.dismiss()
        }
        if ((errorDialog != null) && errorDialog!!.isShowing) {
            errorDialog?.dismiss()
        }
    }

    /**
     * Titles are set here rather than at creation so they are restored whenever the fragment comes
     * back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        // Set activity title if hosted by activity
        setCustomTitle(contactViewModel?.listingTitle, showTour, applicationRequest)

        val analyticsTool = GaldaVoApplication.getInstance().analyticsManager
        // With the contacted banner flag on, an inline form is hidden behind the banner on every
        // resume, including resumes after the banner button was tapped.
        if (analyticsTool.isContactedBannerEnabled()) {
            if (isModal) {
                binding?.contactedBanner?.visibility = View.GONE
            } else {
                binding?.contactedBanner?.visibility = View.VISIBLE
                binding?.lottieLayout?.root?.visibility = View.GONE
                binding?.contactFormContainer?.visibility = View.GONE

                binding?.contactedBannerButton?.setOnClickListener {
                    binding?.contactedBanner?.visibility = View.GONE
                    binding?.contactFormContainer?.visibility = View.VISIBLE
                }
            }
        } else {
            binding?.contactedBanner?.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.verbose(TAG, "onSaveInstanceState()")
    }

    override fun onStop() {
        // The progress dialog is closed before stopping so it is not left attached to a window
        // that is going away.
        dismissInquiryDialog()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.trace(TAG, "onViewCreated()")
        super.onViewCreated(view, savedInstanceState)
        // Nothing is built without a view model. The order matters: the form or overlay is set up
        // first, and the rearranging steps then move the views it has made visible.
        if (contactViewModel != null) {
            rentalApplicationStatus =
                RentalApplicationStatus.fromName(contactViewModel!!.rentalApplicationStatus)
            // For Sr Housing and restricted listings
            // Display an overlay instead of the contact form
            if (shouldDisplayContactOverlay()) {
                binding?.contactFormContainer?.visibility = View.GONE
                binding?.lottieLayout?.root?.visibility = View.GONE
                binding?.waitlistView?.visibility = View.GONE
                setupOverlayContactOverlay()
            } else {
                setupContactForm()
            }

            binding?.messageEditText?.movementMethod = ScrollingMovementMethod()
            // Rearrange the dealer contact info for the landing page experience
            checkIfDealerContactInfoNeedToMove()


            // Check for tour dates argument
            checkIfNeedToShowAlternateCTAs()
            checkIfNeedToModifySavedContactLayout()

            // An inline form for a listing already contacted starts hidden behind the banner,
            // whose button reveals the form.
            val wasContacted = contactViewModel?.contactedByCurrentUser ?: false
            if (wasContacted) {
                // user has already contacted
                // outside the modal the contacted banner is shown instead of the form
                if (isModal) {
                    binding?.contactedBanner?.visibility = View.GONE
                } else {
                    binding?.contactedBanner?.visibility = View.VISIBLE
                    binding?.contactFormContainer?.visibility = View.GONE

                    binding?.contactedBannerButton?.setOnClickListener {
                        binding?.contactedBanner?.visibility = View.GONE
                        binding?.contactFormContainer?.visibility = View.VISIBLE
                    }
                }
            } else {
                binding?.contactedBanner?.visibility = View.GONE
            }

            // check if the feature "post contact recommendations" is enabled
            if (GaldaVoApplication.getInstance().analyticsManager.getPostContactRecommendation()) {
                // Scoped to this fragment, so the recommendations state lives only as long as this
                // form.
                postContactViewModel = ViewModelProvider(this)[PostContactRecommendationViewModel::class.java]
                setupPostContactRecommendationsCompose()
            }

        }


    }

    /**
     * Set the default contact values to the user values (if they exist)
     */
    fun setDefaultUserContactValues() {
        // Reads the saved values again from the session rather than trusting those read in
        // onCreateView, then fills the message and contact fields.
        if (contactViewModel == null) {
            Logger.info(tagName, "unable to set default user contact values. contact view model is null")
            return
        }
        this.currentUserName = GaldaVoApplication.getInstance().sessionManager.getFullName()
        this.currentUserEmail = GaldaVoApplication.getInstance().sessionManager.getLoginEmail()
        this.currentUserPhoneNumber = GaldaVoApplication.getInstance().sessionManager.getContactPhone()

        //Get Content Value
        if (StringTool.isEmpty(
                GaldaVoApplication.getInstance().sessionManager.getInquiryMessage()
            )
        ) {
            if (contactViewModel?.isWaitlisted == true) {
                // This setText overload takes a string resource id and resolves it to the waitlist
                // text.
                binding?.messageEditText?.setText(ResourceIds.waitlistMessage)
            } else {
                binding?.messageEditText?.setText(contactViewModel?.getDefaultInquiryMessage())
            }
        } else {
            binding?.messageEditText?.setText(
                GaldaVoApplication.getInstance().sessionManager.getInquiryMessage()
            )
        }

        // The saved header is used only when all three contact values are non-empty; if any one is
        // missing the editable inputs are shown with whatever is saved.
        if (!StringTool.isEmpty(currentUserName) && !StringTool.isEmpty(
                currentUserEmail
            ) && !StringTool.isEmpty(currentUserPhoneNumber)
        ) {
            isContactsSaved = true
            binding?.contactInputs?.root?.visibility = View.GONE
            binding?.savedContactHeader?.root?.visibility = View.VISIBLE
            binding?.savedContactHeader?.nameText?.text = currentUserName
            binding?.savedContactHeader?.emailText?.text = currentUserEmail
            binding?.savedContactHeader?.phoneText?.text = currentUserPhoneNumber
        } else {
            isContactsSaved = false
            binding?.savedContactHeader?.root?.visibility = View.GONE
            binding?.contactInputs?.root?.visibility = View.VISIBLE

            binding?.contactInputs?.secondInput?.setText(currentUserName)
            binding?.contactInputs?.secondInput?.clearFocus()

            binding?.contactInputs?.firstInput?.setText(currentUserEmail)

            binding?.contactInputs?.thirdInput?.setText(currentUserPhoneNumber)


        }

        // Fill in the saved values of the visible fields
        if ((binding?.bedsEditText != null) && binding?.bedsEditText?.visibility == View.VISIBLE && GaldaVoApplication.getInstance().sessionManager.getNumBeds()
                .toInt() > -1
        ) {
            binding?.bedsEditText?.setText(
                GaldaVoApplication.getInstance().sessionManager.getNumBeds().toString()
            )
        }
        if (binding?.bathsEditText != null && binding?.bathsEditText?.visibility == View.VISIBLE && GaldaVoApplication.getInstance().sessionManager.getNumBaths()
                .toInt() > -1
        ) {
            binding?.bathsEditText?.setText(
                GaldaVoApplication.getInstance().sessionManager.getNumBaths().toString()
            )
        }
        if (binding?.zipEditText != null && binding?.zipEditText?.visibility == View.VISIBLE) {
            binding?.zipEditText?.setText(
                GaldaVoApplication.getInstance().sessionManager.getZipCode()
            )
        }
        if (binding?.moveDateInput != null && binding?.moveDateInput?.visibility == View.VISIBLE) {
            binding?.moveDateInput?.text =
                GaldaVoApplication.getInstance().sessionManager.getMoveDate()
        }
    }

    override fun showLoginProgressDialog(message: String) {}

    /**
     * Spinner adapter whose last list entry is never offered in the dropdown and is drawn as the
     * hint. It needs a non-null context and the fragment's inflater.
     */
    private inner class IncomeRestrictedSpinnerAdapter(
        context: Context?,
        private val layoutResId: Int,
        private val restrictedIncomeByOccupantsValues: List<RestrictedIncomeByOccupants>
    ) : ArrayAdapter<RestrictedIncomeByOccupants>(context!!, layoutResId, restrictedIncomeByOccupantsValues) {
        private val dropDownLayoutResId: Int = LayoutIds.spinnerDropdownLayout

        // the last item is only used as the hint
        override fun getCount(): Int {
            // Hides the last entry from the dropdown: a list of four reports a count of three.
            return super.getCount() - 1
        }

        override fun getDropDownView(
            position: Int, convertView: View?, parent: ViewGroup
        ): View {
            var view: View? = convertView
            if (view == null) {
                // Rows are recycled through convertView and inflated only when none is given.
                view = inflater!!.inflate(dropDownLayoutResId, parent, false)
            }
            val textView: TextView? = view?.findViewById(ViewIds.dropdownText)
            val restrictedIncomeByOccupants: RestrictedIncomeByOccupants = restrictedIncomeByOccupantsValues[position]
            textView?.text = restrictedIncomeByOccupants.fullPrompt
            return view!!
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view: View? = convertView
            if (view == null) {
                view = inflater?.inflate(layoutResId, parent, false)
            }
            val dropdownHintText: TextView? = view?.findViewById(ViewIds.hintText)
            // The position equal to count, i.e. the last list entry, shows the income hint instead
            // of a prompt; every other position shows its prompt.
            if (position == count) {
                dropdownHintText?.text = ""
                dropdownHintText?.hint = getString(StringIds.incomeHint)
            } else {
                val restrictedIncomeByOccupants: RestrictedIncomeByOccupants = restrictedIncomeByOccupantsValues[position]
                dropdownHintText?.text = restrictedIncomeByOccupants.fullPrompt
            }
            return view!!
        }
    }

    /**
     * Callback for the inquiry request, which turns the server's answer into the post-submit flow
     * or an error toast.
     */
    private inner class InquiryApiCallback internal constructor() : ApiCallback<Boolean?> {
        init {
            if (activity != null) {
                val activity: Activity? = activity
                // Reopens the progress dialog only when one was created earlier and has since
                // closed; when no dialog was ever created, none is shown here.
                if (activity != null && !activity.isFinishing && inquiryDialog != null && !inquiryDialog?.isShowing!!) {
                    inquiryDialog = ProgressDialog.show(activity, null, "Contacting...")
                }
            }
        }

        override fun handleErrors(errors: Map<String, String>) {
            Logger.debug(TAG, "InquiryApiCallback - handleErrors()")
            dismissInquiryDialog()
            if (activity != null) {
                // A deactivated account gets its own message; any other error, including a false
                // or null result, gets the generic message.
                if (errors.containsKey("error") && errors["error"] == "ACCOUNT_DEACTIVATED") {
                    Toast.makeText(
                        activity, getString(StringIds.accountDeactivatedMessage), Toast.LENGTH_LONG
                    ).show()
                    return
                }
                Toast.makeText(
                    activity, getString(StringIds.genericErrorMessage), Toast.LENGTH_LONG
                ).show()
            }
        }

        override fun handleSuccess(result: Boolean?) {
            Logger.debug(TAG, "InquiryApiCallback - handleSuccess()")
            // Nothing happens when the activity is gone or finishing, so the post-submit flow runs
            // only on a live screen.
            if (activity != null) {
                if (activity != null && activity?.isFinishing == true) {
                    return
                }
                // Only a true result counts as success: it marks the property contacted, sets the
                // submitted flag for the host and starts checkFilter.
                if (result != null && result) {
                    GaldaVoApplication.getInstance().analyticsManager.setPropertyContacted(true)
                    fullViewActivityViewModel?.setSubmitted(true)
                    checkFilter()
                    return
                }
                this.handleErrors(HashMap())
            }
        }
    }

    companion object {
        /**
         * Log tag, also passed as the request tag to the inquiry API.
         */
        val TAG: String = ContactListingFragment::class.java.simpleName

        /**
         * Argument keys read back in onCreate; each newInstance overload writes a growing subset
         * of them.
         */
        private const val ARG_KEY_CONTACT = "contact"

        private const val ARG_KEY_APPLICATION_REQUEST = "applicationRequest"

        private const val ARG_KEY_SHOW_TOUR = "showTour"

        private const val ARG_KEY_EMAIL_CONTACT = "email_contact"


        /**
         * Delays for playContactSuccessAnimation: the animation starts after 100 ms, the message
         * 2400 ms later, the recommendations 1000 ms after that.
         */
        private const val POST_CONTACT_MODAL_DELAY_MS = 1000L
        private const val SUCCESS_TEXT_DELAY_MS = 2400L
        private const val ANIMATION_START_DELAY_MS = 100L


        /**
         * Default initializing
         *
         * @param contactViewModel ContactViewModel
         * @return ContactListingFragment
         */
        @JvmStatic
        fun newInstance(contactViewModel: ContactViewModel?): ContactListingFragment {
            val args = Bundle()
            args.putParcelable(ARG_KEY_CONTACT, contactViewModel)

            val fragment = ContactListingFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Adds only the application flag; the tour and email flags default to false.
         */
        @JvmStatic
        fun newInstance(contactViewModel: ContactViewModel?, applicationRequest: Boolean): ContactListingFragment {
            val args = Bundle()
            args.putParcelable(ARG_KEY_CONTACT, contactViewModel)
            args.putBoolean(ARG_KEY_APPLICATION_REQUEST, applicationRequest)

            val fragment = ContactListingFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Adds the tour flag; the email-only flag still defaults to false.
         */
        @JvmStatic
        fun newInstance(
            contactViewModel: ContactViewModel?, applicationRequest: Boolean, showTour: Boolean
        ): ContactListingFragment {
            val args = Bundle()
            args.putParcelable(ARG_KEY_CONTACT, contactViewModel)
            args.putBoolean(ARG_KEY_APPLICATION_REQUEST, applicationRequest)
            args.putBoolean(ARG_KEY_SHOW_TOUR, showTour)

            val fragment = ContactListingFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Sets all four arguments; onTourButtonClick uses this overload to swap in a new form.
         */
        @JvmStatic
        fun newInstance(
            contactViewModel: ContactViewModel?, applicationRequest: Boolean, showTour: Boolean, isContactedViaEmail: Boolean
        ): ContactListingFragment {
            val args = Bundle()
            args.putParcelable(ARG_KEY_CONTACT, contactViewModel)
            args.putBoolean(ARG_KEY_APPLICATION_REQUEST, applicationRequest)
            args.putBoolean(ARG_KEY_SHOW_TOUR, showTour)
            args.putBoolean(ARG_KEY_EMAIL_CONTACT, isContactedViaEmail)

            val fragment = ContactListingFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
