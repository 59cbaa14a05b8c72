/*
 * Drives a three-step onboarding form (location, price range, bedrooms) in which the user picks
 * search criteria one section at a time and sees a running count of matching listings. The host
 * activity supplies the shared filter through FilterHolder. Each step writes to that filter and
 * pushes it back with updateFilter, then filterHasChanged starts a listing search whose
 * SearchListingApiCallback rewrites the summary text. makeCurrentSelection is the one place that
 * switches sections: it collapses the old widget, restyles the three headers, and only then
 * records the new screen, so the old screen must still be current while it runs. Finishing stores
 * a preferences flag and swaps in the wrap-up fragment, while skipping goes straight to the main
 * activity.
 */
package com.galdavo.mobile.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import app.resources4.AnimRes
import appresources.AppIds
import resources.AppStrings
import app.callback.FilterHolder
import coreresources.CoreStrings
import databinding.OnboardingContentBinding
import logging.Logger

import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.activity.MainActivity
import com.galdavo.mobile.activity.SearchLocationActivity
import com.galdavo.mobile.api.data.Area
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.api.web.search.SearchListingsRequestHandler
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.NetworkUtil
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.UIUtils
import com.galdavo.mobile.widgets.BedsWidget

import java.text.NumberFormat
import java.util.Locale

/**
 * Implements BedsWidgetListener so the bedrooms widget reports its button presses back here. The
 * host activity must implement FilterHolder or onAttach throws.
 */
class OnboardingContentFragment : BaseFragment(), BedsWidget.BedsWidgetListener {

    companion object {
        @JvmStatic
        fun newInstance(): OnboardingContentFragment {
            return OnboardingContentFragment()
        }
    }

    /**
     * Declared in the order the next button walks through the steps: LOCATION, then PRICERANGE,
     * then BEDROOMS.
     */
    enum class Screen {
        LOCATION, PRICERANGE, BEDROOMS
    }

    /**
     * Tracks whether the current section's widget is open; collapseCurrentExpandedView acts only
     * in EXPANDED.
     */
    enum class State {
        EXPANDED, COLLAPSED
    }

    /**
     * Simple class name, used as the log tag and as the request tag passed to the listing search.
     */
    private val tag = OnboardingContentFragment::class.java.simpleName
    /**
     * Set in onCreateView. getCurrentScreenView, the bedrooms branch of makeCurrentSelection and
     * several listeners dereference it with !!, so they require the view to exist.
     */
    private var binding: OnboardingContentBinding? = null
    /**
     * Assigned in onAttach by casting the host activity; it is the source of the filter that every
     * step reads and updates.
     */
    private var filterHandler: FilterHolder? = null
    /**
     * Starts at LOCATION, so tapping the location section before moving on is a no-op in
     * makeCurrentSelection.
     */
    private var currentSelectedScreen = Screen.LOCATION
    private var currentSelectedState = State.COLLAPSED

    private val currentScreen: Screen
        get() {
            return currentSelectedScreen
        }

    /**
     * Slider range in notches, not dollars; priceForNotch converts. Notch 0 means no lower bound
     * and notch 61 means no upper bound.
     */
    private val minPrice = 0.0f
    private val maxPrice = 61.0f

    /**
     * Refreshed from filterHandler before each use in the listeners below; reading it before the
     * first assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var mobileListingFilter: MobileListingFilter

    /**
     * Uses the screen that is still current, so it has to run before currentSelectedScreen
     * changes. Location has no widget to close.
     */
    private fun collapseCurrentExpandedView() {

        if (currentSelectedState == State.EXPANDED) {
            when (currentScreen) {
                Screen.LOCATION -> { }  // no widget so nothing to collapse
                Screen.PRICERANGE -> binding?.priceSection?.priceSlider?.root?.let { it.animateCollapse() }
                Screen.BEDROOMS -> binding?.bedroomsSection?.bedsWidget?.let { it.animateCollapse() }
            }
        }
    }

    // pass a filter if something has changed since last search
    private fun filterHasChanged(filter: MobileListingFilter?) {

        // update UI to indicate summary is being updated
        val waitText = getString(AppStrings.summary_updating)
        // Placeholder shown until SearchListingApiCallback.handleSuccess overwrites it with the
        // count.
        binding?.summaryText?.text = waitText

        // launch buildings search using passed filter
        GaldaVoApplication.getInstance().apiService.listingSearchByCoordsWithOffset(filter, 0, tag, SearchListingApiCallback())
    }

    /**
     * Maps the current screen to its section layout. makeCurrentSelection calls it before updating
     * currentSelectedScreen, so it returns the section being left.
     */
    private fun getCurrentScreenView(): View {

        return when (currentScreen) {
            Screen.LOCATION -> binding?.locationSection?.layout!!
            Screen.PRICERANGE -> binding?.priceSection?.layout!!
            Screen.BEDROOMS -> binding?.bedroomsSection?.layout!!
        }
    }

    /**
     * Reached either from the next button once its text is no longer "Next", or from onNextPress
     * on the bedrooms step.
     */
    private fun onFinishPress() {

        // mark in shared preferences that we came from onboarding
        setFromOnboarding()

        // show the wrap up fragment
        activity?.supportFragmentManager
                ?.beginTransaction()?.setCustomAnimations(
                        AnimRes.onboarding_enter, AnimRes.onboarding_exit, AnimRes.onboarding_pop_enter, AnimRes.onboarding_pop_exit)
                ?.replace(AppIds.onboarding_container, OnboardingWrapUpFragment.newInstance(), OnboardingWrapUpFragment::class.java.simpleName)?.commit()
    }

    /**
     * The first two steps set state to EXPANDED before calling makeCurrentSelection. Because the
     * screen has not changed yet, the collapse inside it closes the widget of the step being left,
     * for example the price slider when going from price to bedrooms. On location there is no
     * widget, so nothing collapses.
     */
    private fun onNextPress() {

        when (currentScreen) {
            Screen.LOCATION -> {

                // move from location to price
                if (binding?.priceSection?.root?.visibility!! == View.GONE) {
                    binding?.priceSection?.root?.let { it.animateFadeOpen() }
                }

                binding?.priceSection?.priceSlider?.root?.let { it.animateExpand() }
                currentSelectedState = State.EXPANDED
                makeCurrentSelection(Screen.PRICERANGE)
            }
            Screen.PRICERANGE -> {

                // move from from price to bedrooms
                if (binding?.bedroomsSection?.root?.visibility == View.GONE) {
                    binding?.bedroomsSection?.root?.let { it.animateFadeOpen() }
                }

                binding?.bedroomsSection?.bedsWidget?.let { it.animateExpand() }

                currentSelectedState = State.EXPANDED
                makeCurrentSelection(Screen.BEDROOMS)
            }
            // Last step: marks the bedrooms header teal and finishes instead of advancing.
            Screen.BEDROOMS -> {

                // set the bedrooms label teal
                binding?.bedroomsSection?.bedroomsLabel?.let { it.setTealTextColor() }

                // move from bedrooms to onboarding wrap up
                onFinishPress()
            }
        }
    }

    // use search location activity to set matched filter, its passed back here in onActivityResult
    private fun openSearchLocationDialog() {

        // Returns early when the fragment has no activity, since the intent needs a context.
        if (activity == null) {
            Logger.info(tagName, "openSearchLocationDialog() - getActivity returned null")
            return
        }

        // Does nothing if the holder has no filter yet. Otherwise the current filter goes along as
        // an extra, so the search screen starts from it.
        filterHandler?.filter?.let {filter ->

            val mainActivity = requireActivity()
            val intent = Intent(activity, SearchLocationActivity::class.java)
            intent.putExtra("mobileListingFilter", filter)
            // Started from the host activity with request code 12, the value that onActivityResult
            // below matches.
            mainActivity.startActivityForResult(intent, 12)
        }
    }

    /**
     * Piecewise linear mapping from slider notch to dollars: 100 per notch up to notch 50 (5,000),
     * then 500 per notch beyond it. Examples: notch 30 gives 3,000; notch 55 gives 5,000 + 500 × 5
     * = 7,500; notch 60 gives 10,000.
     */
    private fun priceForNotch(notch: Float): Float {

        return if (notch <= 50f) {
            100 * notch
        } else {
            val notchesOver50 = notch - 50
            val priceForNotchesOver50 = 500 * notchesOver50
            priceForNotchesOver50 + 5000.0f
        }
    }

    /**
     * Same mapping in Double, used when writing lowPrice and highPrice into the filter. The Float
     * version only feeds the label.
     */
    private fun priceForNotch(notch: Double): Double {

        return if (notch <= 50.0) {
            100 * notch
        } else {
            val notchesOver50 = notch - 50
            val priceForNotchesOver50 = 500 * notchesOver50
            priceForNotchesOver50 + 5000.0
        }
    }

    private fun setFromOnboarding() {

        // Writes true under "fromOnboarding" in the private "galdavoPrefsFile" preferences.
        // apply() saves to disk in the background, but the value is visible in memory at once.
        val sharedPreferences = requireActivity().getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
        val key = "fromOnboarding"
        sharedPreferences.edit().putBoolean(key, true).apply()
    }

    private fun setupPriceWidget() {

        binding?.priceSection?.priceSlider?.seekbar?.setMinValue(minPrice)
        binding?.priceSection?.priceSlider?.seekbar?.setMaxValue(maxPrice)

        // The US integer format groups thousands with commas and drops fractions, so notch 55
        // displays as 7,500.
        val format = NumberFormat.getIntegerInstance(Locale.US)

        // Fires while a thumb moves and only updates the label. The filter and the search stay
        // untouched until the final-value listener below.
        binding?.priceSection?.priceSlider?.seekbar?.setOnRangeSeekbarChangeListener { minValue, maxValue ->

            val minValueFloat = minValue.toFloat()
            val maxValueFloat = maxValue.toFloat()

            // Equal thumbs leave the label as is. Both thumbs inside the ends give "between". A
            // low thumb inside with the high thumb at 61 gives "more than". A low thumb at 0 with
            // the high thumb inside gives "less than". Both at the ends give the gray "any" text.
            // For example, thumbs at 10 and 55 show 1,000 and 7,500.
            if (minValueFloat == maxValueFloat) {
                // no op
            } else if (minValueFloat > minPrice && maxValueFloat < maxPrice) {
                // both thumbs in motion

                // low price dollar value
                val lowDollars = priceForNotch(minValueFloat)
                val lowString = format.format(lowDollars)

                // upper price dollar value
                val highDollars = priceForNotch(maxValueFloat)
                val highString = format.format(highDollars)

                // set text
                binding?.priceSection?.priceLabel?.text = getString(CoreStrings.price_between, lowString, highString)

                binding?.priceSection?.priceLabel?.let { it.setTealTextColor() }

            } else if (minValueFloat > minPrice && maxValueFloat >= maxPrice) {
                // upper thumb at top notch
                val dollars = priceForNotch(minValueFloat)
                val string = format.format(dollars)

                // set text
                binding?.priceSection?.priceLabel?.text = getString(CoreStrings.price_more_than, string)

                binding?.priceSection?.priceLabel?.let { it.setTealTextColor() }
            } else if (minValue.toFloat() == minPrice && maxValueFloat < maxPrice) {
                // lower thumb at bottom notch

                // low price
                val dollars = priceForNotch(maxValueFloat)
                val string = format.format(dollars)

                // set text
                binding?.priceSection?.priceLabel?.text = getString(CoreStrings.price_less_than, string)

                binding?.priceSection?.priceLabel?.let { it.setTealTextColor() }
            } else {
                // default price range, lower at bottom notch // upper thumb at top notch
                val template = getString(CoreStrings.price_any)
                binding?.priceSection?.priceLabel?.text = template

                binding?.priceSection?.priceLabel?.let { it.setGrayTextColor() }
            }
        }

        // on final notch selection, convert range to price and tell API
        binding?.priceSection?.priceSlider?.seekbar?.setOnRangeSeekbarFinalValueListener { minValue, maxValue ->
            // convert range seekbar values to MobileListingFilter price values
            mobileListingFilter = filterHandler?.filter!!

            // A thumb at an end clears that bound with null rather than storing the end price, so
            // notches 0 and 61 mean unbounded. Notch 20 stores lowPrice 2000.0.
            if (minValue.toFloat() == minPrice) {
                mobileListingFilter.lowPrice = null
            } else {
                val lowPrice = priceForNotch(minValue.toDouble())
                mobileListingFilter.lowPrice = lowPrice
            }

            if (maxValue.toFloat() >= maxPrice) {
                mobileListingFilter.highPrice = null
            } else {
                val highPrice = priceForNotch(maxValue.toDouble())
                mobileListingFilter.highPrice = highPrice
            }

            // Pushes the modified filter back to the holder before searching, so the holder and
            // the search use the same bounds.
            filterHandler?.updateFilter(mobileListingFilter)
            filterHasChanged(mobileListingFilter)
        }
    }

    ///////////////////////////////////////
    // G O O G L E   A N A L Y T I C S
    ///////////////////////////////////////
    override fun getScreenName(): String {

        // Value reported to analytics for this screen.
        return AnalyticsScreen.OnboardingContentFragment.value
    }


    ///////////////////////////////////////
    // U T I L I T Y   M E T H O D S
    ///////////////////////////////////////
    fun makeCurrentSelection(selectedScreen: Screen) {

        // Selecting the screen that is already current does nothing. Otherwise each branch
        // collapses the old widget, clears the chosen header's background and gives the others a
        // dotted underline. It then deselects the old section layout, selects the new one and
        // makes only the chosen header clickable.
        when (selectedScreen) {
            Screen.LOCATION -> {
                if (currentScreen != Screen.LOCATION) {

                    collapseCurrentExpandedView()

                    // new selection header backgrounds and text colors
                    binding?.locationSection?.locationLabel?.let { it.setNoBackground() }
                    binding?.priceSection?.priceLabel?.let { it.setDottedUnderline() }
                    binding?.bedroomsSection?.bedroomsLabel?.let { it.setDottedUnderline() }

                    // deselect/select
                    getCurrentScreenView().deselect()
                    binding?.locationSection?.layout?.let { it.select() }

                    // set header labels clickable state
                    binding?.locationSection?.locationLabel?.isClickable = true
                    binding?.priceSection?.priceLabel?.isClickable = false
                    binding?.bedroomsSection?.bedroomsLabel?.isClickable = false

                    // if this screen's view is gone (fragment just came up) animate it open
                    if (binding?.locationSection?.root?.visibility == View.GONE) {
                        // Fades the section in only the first time it is reached, while its view
                        // is still GONE.
                        binding?.locationSection?.root?.let { it.animateFadeOpen() }
                    }

                    // immediately show search location screen
                    openSearchLocationDialog()
                }
            }
            Screen.PRICERANGE -> {
                if (currentScreen != Screen.PRICERANGE) {

                    collapseCurrentExpandedView()

                    // new selection header backgrounds and text colors
                    binding?.locationSection?.locationLabel?.let { it.setDottedUnderline() }
                    binding?.priceSection?.priceLabel?.let { it.setNoBackground() }
                    binding?.bedroomsSection?.bedroomsLabel?.let { it.setDottedUnderline() }

                    // deselect/select
                    getCurrentScreenView().deselect()
                    binding?.priceSection?.layout?.let { it.select() }

                    // set header labels clickable state
                    binding?.locationSection?.locationLabel?.isClickable = false
                    binding?.priceSection?.priceLabel?.isClickable = true
                    binding?.bedroomsSection?.bedroomsLabel?.isClickable = false

                    // if this screen's view is gone (fragment just came up) animate it open
                    if (binding?.priceSection?.root?.visibility == View.GONE) {
                        binding?.priceSection?.root?.let { it.animateFadeOpen() }
                    }

                    // open price slider
                    binding?.priceSection?.priceSlider?.root?.let { it.animateExpand() }
                    // Marks the slider open so the next switch collapses it.
                    currentSelectedState = State.EXPANDED
                }
            }
            Screen.BEDROOMS -> {
                if (currentScreen != Screen.BEDROOMS) {

                    collapseCurrentExpandedView()

                    // new selection header backgrounds and text colors
                    binding?.locationSection?.locationLabel?.let { it.setDottedUnderline() }
                    binding?.priceSection?.priceLabel?.let { it.setDottedUnderline() }
                    binding?.bedroomsSection?.bedroomsLabel?.let { it.setNoBackground() }

                    // deselect/select
                    getCurrentScreenView().deselect()
                    binding?.bedroomsSection?.layout?.let { it.select() }

                    // set header labels clickable state
                    binding?.locationSection?.locationLabel?.isClickable = false
                    binding?.priceSection?.priceLabel?.isClickable = false
                    binding?.bedroomsSection?.bedroomsLabel?.isClickable = true

                    // if this screen's view is gone (fragment just came up) animate it open
                    if (binding?.bedroomsSection?.root?.visibility!! == View.GONE) {
                        binding?.bedroomsSection?.root?.let { it.animateFadeOpen() }
                    }

                    // open beds widget
                    binding?.bedroomsSection?.bedsWidget?.let { it.animateExpand() }
                    currentSelectedState = State.EXPANDED

                    // last step, so change the next button's text
                    val buttonText = getString(AppStrings.onboarding_finish_button)
                    // No other branch restores this text, so after bedrooms has been selected the
                    // next-button handler in onViewCreated sends every later press to
                    // onFinishPress.
                    binding?.nextButton!!.text = buttonText
                }
            }
        }

        // Updated last, after the branch has used the old value through
        // collapseCurrentExpandedView and getCurrentScreenView.
        currentSelectedScreen = selectedScreen
    }

    @SuppressLint("SetTextI18n")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Result of the search-location screen launched with the same code in
            // openSearchLocationDialog. Other request codes and non-OK results are ignored.
            12 -> {

                if (resultCode == Activity.RESULT_OK) {

                    val mobileListingFilter: MobileListingFilter?
                    val location: Area?
                    val locationName: String?
                    val mobileListingFilterFromHistory: Parcelable?

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Android 13 and later use the typed getParcelableExtra overload, older
                        // versions the generic one. Both branches read the same four extras.
                        mobileListingFilter = data?.getParcelableExtra("mobileListingFilter", MobileListingFilter::class.java)
                        location = data?.getParcelableExtra("location", Area::class.java)
                        locationName = data?.getStringExtra("locationName")
                        // Reads the same "mobileListingFilter" extra as the first line, typed only
                        // as Parcelable, so it is non-null whenever that extra is present.
                        mobileListingFilterFromHistory = data?.getParcelableExtra("mobileListingFilter", Parcelable::class.java)
                    } else {
                        mobileListingFilter = data?.getParcelableExtra<MobileListingFilter>("mobileListingFilter")
                        location = data?.getParcelableExtra<Area>("location")
                        locationName = data?.getStringExtra("locationName")
                        mobileListingFilterFromHistory = data?.getParcelableExtra<Parcelable>("mobileListingFilter")
                    }

                    // Derives the filter's bounding box from the chosen area; skipped when no
                    // filter came back.
                    mobileListingFilter?.setBoundingBoxBasedOnArea(location)

                    // Label priority: a nonempty "currentLocation" extra shows locationName.
                    // Failing that, a returned filter extra shows its areaName, or locationName
                    // when areaName is null. With neither, the label keeps its text. A period is
                    // appended in each case.
                    if (!StringTool.isEmpty(data?.getStringExtra("currentLocation"))) {
                        binding?.locationSection?.locationLabel?.text = "$locationName."
                    } else if (mobileListingFilterFromHistory != null) {

                        if (mobileListingFilter?.areaName != null) {
                            binding?.locationSection?.locationLabel?.text = "${mobileListingFilter.areaName}."
                        } else {

                            binding?.locationSection?.locationLabel?.text = "$locationName."
                        }
                    }

                    // set location header label color/style
                    binding?.locationSection?.locationLabel?.let { it.setTealTextColor() }
                    binding?.locationSection?.locationLabel?.let { it.setNoBackground() }

                    // set next button enabled state
                    binding?.nextButton?.isEnabled = true

                    // Starts a new count on every OK result, passing null when no filter came
                    // back.
                    filterHasChanged(mobileListingFilter)
                }
            }
        }
    }

    /**
     * Called for the widget's "any" choice; gray matches the style the price label uses for its
     * "any" text.
     */
    override fun onAnyBedsButtonClicked() {

        // set the bedrooms label gray
        binding?.bedroomsSection?.bedroomsLabel?.let { it.setGrayTextColor() }
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        try {
            // Casting here lets every step share the activity's filter. A host that is not a
            // FilterHolder fails at attach time with a message naming the activity.
            filterHandler = activity as FilterHolder

        } catch (e: ClassCastException) {
            throw ClassCastException("${requireActivity()} must implement FilterHandler")
        }
    }

    /**
     * The widget's filter is stored in the holder first, then read back, so the search and the
     * label both use the stored copy. getBedsRange formats the label from it.
     */
    override fun onBedsPostClicked() {

        // beds post clicked means user pressed post button from n the widget, so update mobile listing filter
        filterHandler?.updateFilter(binding?.bedroomsSection?.bedsWidget?.updatedListingFilter)

        // notify API of mobile listing filter change
        mobileListingFilter = filterHandler?.filter!!
        filterHasChanged(mobileListingFilter)

        // set beds UI summary
        binding?.bedroomsSection?.bedroomsLabel?.let { it.text = mobileListingFilter.getBedsRange() }
    }

    /**
     * Hands the widget the holder's current filter, so its pending bed choice builds on the saved
     * criteria without starting a search.
     */
    override fun onBedsPreClicked() {

        // beds pre clicked means user pressed a bed number button that hasn't been posted yet to get new beds count, it just sets up the widgets local filter
        mobileListingFilter = filterHandler?.filter!!
        binding?.bedroomsSection?.bedsWidget?.setUpdatedMobileListingFilter(mobileListingFilter)
    }

    /**
     * Teal marks a specific bed choice, as opposed to the gray used for "any".
     */
    override fun onFourPlusBedsButtonClicked() {
        // set the bedrooms label teal
        binding?.bedroomsSection?.bedroomsLabel?.let { it.setTealTextColor() }
    }

    override fun onOtherBedsButtonClicked() {
        // set the bedrooms label teal
        binding?.bedroomsSection?.bedroomsLabel?.let { it.setTealTextColor() }
    }

    /**
     * Wires all listeners. The binding must already exist, which onCreateView ensures.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set default selected screen
        binding?.locationSection?.layout?.let { it.select() }

        // setup slider
        setupPriceWidget()

        // Registers this fragment as the widget's listener so the onBeds callbacks below fire.
        binding?.bedroomsSection?.bedsWidget?.setOnWidgetButtonClickListener(this)

        binding?.nextButton?.setOnClickListener { v ->
             val buttonText = binding?.nextButton?.text!!

            // Branches on the visible label: "Next" advances one step, and any other text, which
            // only the bedrooms step sets, finishes.
            if (buttonText == "Next") {
                onNextPress()
            } else {
                onFinishPress()
            }
        }

        // Skipping opens the main activity and closes the host without setting the fromOnboarding
        // flag.
        binding?.skipButton?.setOnClickListener {
            val intent = Intent(activity, MainActivity::class.java)
             startActivity(intent)
            activity?.finish()
        }

        // header section clicks
        binding?.locationSection?.layout?.setOnClickListener {
            makeCurrentSelection(Screen.LOCATION)
        }

        binding?.priceSection?.layout?.setOnClickListener{
            makeCurrentSelection(Screen.PRICERANGE)
        }

        binding?.bedroomsSection?.layout!!.setOnClickListener {
            makeCurrentSelection(Screen.BEDROOMS)
        }

        // screen section clicks like the one for location, which is only a search screen
        binding?.locationSection?.locationLabel?.setOnClickListener {
            // The location label reopens the search screen even when location is already current,
            // a case the section click ignores.
            openSearchLocationDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): RelativeLayout? {
        // Inflates without a parent; the binding is kept for every later view access.
        binding = OnboardingContentBinding.inflate(inflater)
        return binding?.root
    }

    // listing count comes from buildings API response
    private inner class SearchListingApiCallback : ApiCallback<SearchListingsRequestHandler.SearchListingsRequestHandlerResult> {

        /**
         * Errors are only logged, unless the device is offline and the activity is not finishing;
         * then a no-connection snackbar is shown.
         */
        override fun handleErrors(errors: Map<String, String>) {

            Logger.debug(tag, "SearchListingApiCallback.handleErrors()")
            if (!requireActivity().isFinishing && !NetworkUtil.isConnected(requireActivity())) {
                val text = requireActivity().getString(AppStrings.no_internet_connection)
                UIUtils.showSnackBar(requireActivity(), snackBarParentView, text)
            }
        }

        @SuppressLint("SetTextI18n")
        override fun handleSuccess(result: SearchListingsRequestHandler.SearchListingsRequestHandlerResult) {

            Logger.debug(tag, "SearchListingApiCallback.handleSuccess()")

            // show listing count as concatenated string with summary label
            val isListingSearch = GaldaVoApplication.getInstance().analyticsManager.shouldCountUnits()

            // Shows the unit count or the total count, depending on the analytics manager's
            // setting. A count of zero shows the no-match text instead, and 12 units give "12",
            // two spaces, then the found-listings suffix.
            if (isListingSearch) {
                // summary
                if (result.buildingsInfo?.numUnits == 0) {
                    val noMatches = getString(AppStrings.no_matching_listings)
                    binding?.summaryText?.text = noMatches
                } else {

                    val summary = "${result.buildingsInfo?.numUnits}  ${getString(AppStrings.listings_found_suffix)}"
                    binding?.summaryText?.text = summary
                    }
                } else {
                if (result.buildingsInfo?.numTotal == 0) {
                    val noMatches = getString(AppStrings.no_matching_listings)
                    binding?.summaryText?.text = noMatches
                } else {

                    val summary = "${result.buildingsInfo?.numTotal}  ${getString(AppStrings.listings_found_suffix)}"
                    binding?.summaryText?.text = summary
                    }
                }
        }
    }
}
