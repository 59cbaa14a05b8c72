/*
 * Lets the user save the listing filter stored in shared preferences as a saved search with an
 * alert frequency, then returns the saved filter to the host activity. onCreate loads the filter,
 * font and progress dialog, and onCreateView relies on them, so that order is needed. onCreateView
 * picks one of two setups based on numberOfFilterChanges: an editor with a price seek bar and
 * bedroom checkboxes that write straight into mobileListingFilter, or a read-only summary of the
 * changed filters. The save button converts that same filter into newSavedSearch, posts it through
 * apiService, and on success sets RESULT_OK with the returned filter and finishes the activity.
 */
package com.galdavo.mobile.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.R
import com.galdavo.mobile.api.data.SavedSearch
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.api.web.ApiCallback
import com.galdavo.mobile.customui.CustomFontButton
import com.galdavo.mobile.customui.CustomFontCheckbox
import com.galdavo.mobile.customui.CustomFontRadioButton
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.customui.CustomTypefaceSpan
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.enums.Bed
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.SharedPrefsUtil
import com.galdavo.mobile.util.StringTool
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics
import logging.Logger
import java.text.NumberFormat
import java.util.Locale

class PostContactSaveSearchFragment : BaseFragment() {

    private var bedsClickListener: BedsClickListener? = null
    /**
     * These are seek bar notch counts, not prices; priceForNotch turns a notch into a price. The
     * top notch is read as "no upper limit": rental notch 61 would map to 5000 + 11 * 500 =
     * 10,500, but highPrice is set to null there instead.
     */
    private val MAX_PRICE_RENTAL = 61f
    /**
     * Sale range ends at notch 147, which would map to 1,000,000 + 77 * 250,000 = 20,250,000, but
     * like the rental top it stores a null highPrice.
     */
    private val MAX_PRICE_SALE = 147f
    /**
     * Reassigned in setupNoFiltersView from isRental before the seek bar limits are set; the label
     * and final-value listeners compare against it.
     */
    private var MAX_PRICE = MAX_PRICE_RENTAL
    /**
     * Notch 0 means no lower bound, so lowPrice is stored as null there.
     */
    private var MIN_PRICE = 0f
    /**
     * Holds the specific bedroom boxes in ascending order, studio to four-plus, without Any;
     * updateBedRoomGaps depends on that index order. It is filled only in setupNoFiltersView, so
     * it stays empty in the summary view.
     */
    private val bedroomCheckboxes = ArrayList<CustomFontCheckbox>()
    /**
     * Filled in on each save click from the current filter, name and frequency, then sent to the
     * API.
     */
    private var newSavedSearch = SavedSearch()
    private var saveSearchButton: CustomFontButton? = null
    private var mobileListingFilter: MobileListingFilter? = null
    private var alertFrequencyRadioGroup: RadioGroup? = null
    private var priceRangeBar: CrystalRangeSeekbar? = null
    private var priceRangeTextView: CustomFontTextView? = null
    private var instantRadioButton: CustomFontRadioButton? = null
    private var dailyRadioButton: CustomFontRadioButton? = null
    private var neverRadioButton: CustomFontRadioButton? = null
    private var boldFont: Typeface? = null
    private var inflater: LayoutInflater? = null

    private var noFiltersSetTitle: CustomFontTextView? = null
    private var noFiltersSetLocationTextView: CustomFontTextView? = null
    private var noFiltersSetContainer: LinearLayout? = null

    private var preselectedFiltersContainer: LinearLayout? = null

    private var anyBedButton: CustomFontCheckbox? = null
    private var studioBedButton: CustomFontCheckbox? = null
    private var oneBedButton: CustomFontCheckbox? = null
    private var twoBedButton: CustomFontCheckbox? = null
    private var threeBedButton: CustomFontCheckbox? = null
    private var fourPlusBedButton: CustomFontCheckbox? = null

    /**
     * Shown when save is clicked and dismissed by either API callback unless the activity is gone
     * or finishing by then.
     */
    var saveSearchDialog : ProgressDialog ? = null

    override fun getScreenName(): String? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every creation of this fragment, before any view exists.
        GaldaVoApplication.getInstance().setOpenedFromNotification(true)

        // Logged as a content view with value 0, once per onCreate, so a recreated fragment sends
        // it again.
        val emailPromptEventData = EventData.EventDataBuilder()
                .setEventCategory(getString(R.string.challenge_filter_save_search_category))
                .setEventAction(getString(R.string.prompted_action))
                .setEventLabel(getString(R.string.challenge_search_screen_name_label))
                .setEventValue(0L)
                .setEventTypeId(AnalyticsEvent.VIEW_CONTENT)
                .build()

        val emailPromptAnalyticsData = AnalyticsUtil.getAnalyticsData(emailPromptEventData,
                getString(R.string.post_contact_save_search_screen_name),
                getString(R.string.challenge_search_saved_label),
                getString(R.string.challenge_search_saved_label),
                getString(R.string.adobe_ch_filter))

        HPAnalytics.sendEvent(emailPromptAnalyticsData)
        boldFont = Typeface.createFromAsset(requireActivity().assets, "fonts/ProximaNova-Bold.otf")
        // Read under this fragment's tagName; a missing filter falls back to an empty one so the
        // many !! dereferences later do not throw on null.
        mobileListingFilter = SharedPrefsUtil.pullFilterFromSharedPreferences(requireActivity(), tagName)
        if (mobileListingFilter == null) {
            mobileListingFilter = MobileListingFilter()
        }
        // Indeterminate because the API call reports no progress, only success or errors.
        saveSearchDialog = ProgressDialog(activity).apply {
            isIndeterminate = true
        }
        saveSearchDialog?.setTitle(getString(R.string.create_saved_search_dialog_message))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.info(tagName, "onCreateView()")

        // Kept for setupPreselectedFiltersView, which inflates one summary row per changed filter.
        this.inflater = inflater
        val root = inflater.inflate(R.layout.post_contact_save_search, container, false)

        noFiltersSetTitle = root.findViewById(R.id.filter_summary_no_set_title) as CustomFontTextView
        noFiltersSetLocationTextView = root.findViewById(R.id.filter_summary_no_set_location) as CustomFontTextView
        noFiltersSetContainer = root.findViewById(R.id.filter_summary_no_set) as LinearLayout

        priceRangeTextView = root.findViewById(R.id.new_price_text_view) as CustomFontTextView
        priceRangeBar = root.findViewById(R.id.price_range_seek_bar) as CrystalRangeSeekbar
        anyBedButton = root.findViewById(R.id.any_bed_check_box) as CustomFontCheckbox
        studioBedButton = root.findViewById(R.id.studio_check_box) as CustomFontCheckbox
        oneBedButton = root.findViewById(R.id.one_bed_check_box) as CustomFontCheckbox
        twoBedButton = root.findViewById(R.id.two_bed_check_box) as CustomFontCheckbox
        threeBedButton = root.findViewById(R.id.three_bed_check_box) as CustomFontCheckbox
        fourPlusBedButton = root.findViewById(R.id.four_plus_check_box) as CustomFontCheckbox

        preselectedFiltersContainer = root.findViewById(R.id.filter_summary_pre_set) as LinearLayout

        // All views touched by both setup methods are looked up above, so this branch must stay
        // after those findViewById calls. Zero changes shows the price and bedroom editor; any
        // other count shows the summary.
        mobileListingFilter!!.let { filter ->
            if (filter.numberOfFilterChanges == 0) {
                setupNoFiltersView()
            } else {
                setupPreselectedFiltersView()
            }
        }

        alertFrequencyRadioGroup = root.findViewById(R.id.alert_frequency_radio_group) as RadioGroup

        instantRadioButton = root.findViewById(R.id.alert_frequency_radio_instant) as CustomFontRadioButton
        dailyRadioButton = root.findViewById(R.id.alert_frequency_radio_daily) as CustomFontRadioButton
        neverRadioButton = root.findViewById(R.id.alert_frequency_radio_never) as CustomFontRadioButton

        saveSearchButton = root.findViewById(R.id.save_search_button) as CustomFontButton

        saveSearchButton!!.setOnClickListener{

            saveSearchDialog?.show()

            // Converts at click time, so seek bar and bedroom edits made in the editor view are
            // included.
            newSavedSearch.filter = mobileListingFilter!!.convertToFilter()

            // Uses the filter's areaName when present, otherwise a default name from resources.
            if (!StringTool.isEmpty(mobileListingFilter?.areaName)) {
                newSavedSearch.name = mobileListingFilter?.areaName
            } else {
                newSavedSearch.name = getString(R.string.Challenge_saved_search_default_name)
            }

            // Instant maps to "hourly", daily to "daily", and anything else, including no checked
            // button (checkedRadioButtonId is -1), to "never".
            val frequency =
                if (alertFrequencyRadioGroup!!.checkedRadioButtonId == instantRadioButton!!.id) "hourly" else if (alertFrequencyRadioGroup!!.checkedRadioButtonId == dailyRadioButton!!.id) "daily" else "never"
            newSavedSearch.emailFrequency = frequency

            GaldaVoApplication.getInstance().apiService.createSavedSearch(newSavedSearch, tagName, object : ApiCallback<SavedSearch> {
                override fun handleErrors(errors: Map<String, String>) {
                    // Callback may arrive after the fragment is detached or the activity is
                    // finishing; it returns early then, leaving the dialog undismissed.
                    if (activity == null || requireActivity().isFinishing)
                        return

                    saveSearchDialog?.dismiss()

                    // The error map is not shown; the user gets one fixed message and stays on the
                    // screen to retry.
                    AlertDialog.Builder(activity!!)
                            .setMessage("Unable to save your search")
                            .create()
                            .show()
                }

                override fun handleSuccess(result: SavedSearch) {
                    if (activity == null || requireActivity().isFinishing)
                        return

                    // Set only after a successful create, before the result is handed back.
                    GaldaVoApplication.getInstance().analyticsManager.setSearchAlertCreated(true);

                    // Dismiss the progress dialog
                    saveSearchDialog?.dismiss()

                    // Return the saved filter to the calling activity
                    val returnIntent = Intent()
                    // The caller reads the saved filter from the "mobileListingFilter" extra, so
                    // that key must match on the receiving side.
                    returnIntent.putExtra("mobileListingFilter", result.mobileListingFilter as Parcelable)
                    requireActivity().setResult(Activity.RESULT_OK, returnIntent)

                    // Finish the activity
                    requireActivity().finish()
                }
            })
        }

        return root
    }

    /**
     * Maps a seek bar notch to a price with a piecewise scale that widens as the value grows.
     * Rental: up to 50, 100 per notch (30 gives 3,000); above 50, 5,000 plus 500 per notch (55
     * gives 7,500). Sale: up to 50, 10,000 per notch (20 gives 200,000); 50 to 70, 500,000 plus
     * 25,000 per notch (60 gives 750,000); above 70, 1,000,000 plus 250,000 per notch (80 gives
     * 3,500,000). The pieces meet at 50 and 70, so the scale has no jumps. The return inside apply
     * returns from the function.
     */
    private fun priceForNotch(notch: Float): Float {
        Logger.debug(tagName, "notch value: $notch")

        mobileListingFilter!!.apply {
            val price: Float
            if (isRental) {
                price = if (notch <= 50) {
                    (notch * 100)
                } else (5000 + (notch - 50) * 500)
            } else {
                price = if (notch <= 50) {
                    (notch * 10000)
                } else if (notch <= 70) {
                    (500000 + (notch - 50) * 25000)

                } else {
                    (1000000 + (notch - 70) * 250000)
                }
            }
            Logger.debug(tagName, "priceForNotch() - price: $price")
            return price
        }
    }

    /**
     * Same scale in Double, used by the final-value listener so the stored lowPrice and highPrice
     * are Doubles; any change to the curve must be made in both overloads.
     */
    private fun priceForNotch(notch: Double): Double {
        Logger.debug(tagName, "notch value: $notch")

        mobileListingFilter!!.apply {
            val price: Double
            if (isRental) {
                price = if (notch <= 50) {
                    (notch * 100)
                } else (5000 + (notch - 50) * 500)
            } else {
                price = if (notch <= 50) {
                    (notch * 10000)
                } else if (notch <= 70) {
                    (500000 + (notch - 50) * 25000)

                } else {
                    (1000000 + (notch - 70) * 250000)
                }
            }
            Logger.debug(tagName, "priceForNotch() - price: $price")
            return price
        }
    }

    /**
     * Sets up the editor view: bolded location line, price seek bar with live label and stored
     * limits, and the bedroom checkboxes with their shared listener.
     */
    private fun setupNoFiltersView() {
        mobileListingFilter!!.let { listingFilter ->
            val changedFilters = listingFilter.changedFilters
            // Looked up by the exact key "Location", unlike the case-insensitive match in
            // setupPreselectedFiltersView.
            val locationValue = changedFilters["Location"] as String?
            if (!StringTool.isEmpty(locationValue)) {
                val spannableStringBuilder = SpannableStringBuilder()
                spannableStringBuilder.append(getString(R.string.parameter_value, "Location", locationValue))
                val boldFontTypefaceSpan = CustomTypefaceSpan(boldFont)
                // The span starts at length minus the value's length, so it bolds the value only
                // when the parameter_value string puts the value last.
                spannableStringBuilder.setSpan(boldFontTypefaceSpan,
                        spannableStringBuilder.length - locationValue!!.length, spannableStringBuilder.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                noFiltersSetLocationTextView!!.text = spannableStringBuilder
            }
        }

        if (mobileListingFilter!!.isRental) {
            MAX_PRICE = MAX_PRICE_RENTAL
        } else {
            MAX_PRICE = MAX_PRICE_SALE
        }

        // Bounds are notches, so MAX_PRICE has to be settled above before this call.
        priceRangeBar!!.setMinValue(MIN_PRICE)
        priceRangeBar!!.setMaxValue(MAX_PRICE)

        // US integer format adds grouping separators, so 750000 shows as "750,000".
        val numberFormatter = NumberFormat.getIntegerInstance(Locale.US)

        // Updates the label while dragging. Rental traces: 20 and 20 gives exactly 2,000; 10 and
        // 30 gives between 1,000 and 3,000; 10 and 61 gives a minimum of 1,000; 0 and 30 gives a
        // maximum of 3,000; 0 and 61 falls through to any price.
        priceRangeBar!!.setOnRangeSeekbarChangeListener { number, number2 ->

            val lowerValue = number.toFloat()
            val upperValue = number2.toFloat()

            if (lowerValue == upperValue) {  // Min and max are equal!
                priceRangeTextView!!.text = getString(R.string.priceRange_exactly,
                        numberFormatter.format(priceForNotch(lowerValue).toDouble()))
            } else if (lowerValue > MIN_PRICE && upperValue < MAX_PRICE) { // Neither end is at its limit
                priceRangeTextView!!.text = getString(R.string.priceRange_between,
                        numberFormatter.format(priceForNotch(lowerValue).toDouble()),
                        numberFormatter.format(priceForNotch(upperValue).toDouble()))
            } else if (lowerValue > MIN_PRICE && upperValue >= MAX_PRICE) {
                priceRangeTextView!!.text = getString(R.string.priceRange_min,
                        numberFormatter.format(priceForNotch(lowerValue).toDouble()))
            } else if (lowerValue == MIN_PRICE && upperValue < MAX_PRICE) {
                priceRangeTextView!!.text = getString(R.string.priceRange_max,
                        numberFormatter.format(priceForNotch(upperValue).toDouble()))
            } else {
                priceRangeTextView!!.text = getString(R.string.priceRange_any)
            }
        }

        // Writes into the filter only when the drag ends. A thumb at either limit stores null,
        // meaning unbounded on that side, instead of the price at that notch.
        priceRangeBar!!.setOnRangeSeekbarFinalValueListener { minValue, maxValue ->
            if (minValue.toFloat() == MIN_PRICE) {
                mobileListingFilter?.lowPrice = null
            } else {
                mobileListingFilter?.lowPrice = priceForNotch(minValue.toDouble())
            }

            if (maxValue.toFloat() >= MAX_PRICE) {
                mobileListingFilter?.highPrice = null
            } else {
                mobileListingFilter?.highPrice = priceForNotch(maxValue.toDouble())
            }
        }

        // One listener serves all six boxes. Any and four-plus carry a Bed list as their tag, and
        // the others carry a single Bed, which is why the listener casts differently per box.
        bedsClickListener = BedsClickListener()

        anyBedButton!!.setOnClickListener(bedsClickListener)
        anyBedButton!!.tag = Bed.ALL_BEDROOMS

        studioBedButton!!.setOnClickListener(bedsClickListener)
        studioBedButton!!.tag = Bed.STUDIO

        oneBedButton!!.setOnClickListener(bedsClickListener)
        oneBedButton!!.tag = Bed.ONE

        twoBedButton!!.setOnClickListener(bedsClickListener)
        twoBedButton!!.tag = Bed.TWO

        threeBedButton!!.setOnClickListener(bedsClickListener)
        threeBedButton!!.tag = Bed.THREE

        fourPlusBedButton!!.setOnClickListener(bedsClickListener)
        fourPlusBedButton!!.tag = Bed.FOUR_PLUS

        // Order matters: index 0 is studio and 4 is four-plus, which updateBedRoomGaps uses to
        // fill ranges.
        bedroomCheckboxes.add(studioBedButton!!)
        bedroomCheckboxes.add(oneBedButton!!)
        bedroomCheckboxes.add(twoBedButton!!)
        bedroomCheckboxes.add(threeBedButton!!)
        bedroomCheckboxes.add(fourPlusBedButton!!)

        // Only one of the two layouts is visible at a time; setupPreselectedFiltersView flips
        // these same views the other way.
        preselectedFiltersContainer!!.visibility = View.GONE
        noFiltersSetTitle!!.visibility = View.VISIBLE
        noFiltersSetLocationTextView!!.visibility = View.VISIBLE
        noFiltersSetContainer!!.visibility = View.VISIBLE
    }

    /**
     * Shows the summary view: hides the editor and adds one inflated row per changed filter key,
     * in the map's key order.
     */
    private fun setupPreselectedFiltersView() {
        noFiltersSetTitle!!.visibility = View.GONE
        noFiltersSetLocationTextView!!.visibility = View.GONE
        noFiltersSetContainer!!.visibility = View.GONE

        preselectedFiltersContainer!!.visibility = View.VISIBLE

        val changedFilters = mobileListingFilter?.changedFilters

        changedFilters?.let { filters ->

            for (key in filters.keys as Set<String>) {

                // Inflated without a parent, so the root layout params from XML are not applied
                // and addView gives the row default params.
                val textView = inflater!!.inflate(R.layout.filter_summary_item, null) as TextView

                // Location rows get a gray label part and a bold value part; an empty location is
                // skipped and gets no row.
                if (key.equals("Location", ignoreCase = true)) {
                    val value = filters[key] as String?

                    if (StringTool.isEmpty(value)) {
                        continue
                    }

                    val spannableString = SpannableStringBuilder()
                    spannableString.append(getString(R.string.parameter_value, key, value))

                    val grayTypefaceSpan = ForegroundColorSpan(resources.getColor(R.color.hp_gray_index))
                    // Gray covers everything before the last value-length characters, and bold
                    // covers those characters, so the two spans split the text at the same point.
                    spannableString.setSpan(grayTypefaceSpan, 0, spannableString.length - value!!.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                    val boldFontTypefaceSpan = CustomTypefaceSpan(boldFont)
                    spannableString.setSpan(boldFontTypefaceSpan,
                            spannableString.length - value.length, spannableString.length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                    textView.text = spannableString
                } else {
                    // Other values go through an HTML-formatted string resource and are parsed
                    // with Html.fromHtml; the value is formatted with its toString form.
                    val spanned = Html.fromHtml(getString(R.string.parameter_value_bold, key, filters.get(key)))

                    textView.text = spanned
                }

                preselectedFiltersContainer!!.addView(textView)
            }
        }
    }

    /**
     * Keeps Any exclusive with the specific options and mirrors each click into
     * mobileListingFilter.beds, falling back to Any when the last specific box is unchecked.
     */
    private inner class BedsClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (v !is CustomFontCheckbox)
                return

            // Tapping Any always leaves it checked, even if the tap unchecked it, and replaces
            // beds with the ALL_BEDROOMS list.
            if (v == anyBedButton) {
                anyBedButton!!.isChecked = true
                studioBedButton!!.isChecked = false
                oneBedButton!!.isChecked = false
                twoBedButton!!.isChecked = false
                threeBedButton!!.isChecked = false
                fourPlusBedButton!!.isChecked = false

                mobileListingFilter!!.beds.clear()
                mobileListingFilter!!.beds.addAll(anyBedButton!!.tag as List<Bed>)
            } else if (v == fourPlusBedButton) {
                // When four-plus is the first specific pick, beds is cleared first so the Any
                // entries are dropped before its list is added.
                if (fourPlusBedButton!!.isChecked) {
                    anyBedButton!!.isChecked = false

                    if (!areAnyBedOptionsSelected(fourPlusBedButton!!)) {
                        mobileListingFilter!!.beds.clear()
                    }

                    mobileListingFilter!!.beds.addAll(fourPlusBedButton!!.tag as List<Bed>)
                } else if (areAnyBedOptionsSelected(fourPlusBedButton!!)) {
                    // Other boxes still checked: only the four-plus entries are removed.
                    mobileListingFilter!!.beds.removeAll(fourPlusBedButton!!.tag as List<Bed>)
                } else {
                    // Unchecking the last specific box restores Any, so the filter never ends up
                    // with no bedroom choice.
                    anyBedButton!!.isChecked = true

                    mobileListingFilter!!.beds.clear()
                    mobileListingFilter!!.beds.addAll(anyBedButton!!.tag as List<Bed>)
                }

                updateBedRoomGaps(fourPlusBedButton!!)
            } else {
                // Same three cases as four-plus, but with a single Bed tag, so it uses add and
                // remove in place of the list calls.
                val cb = v as CustomFontCheckbox

                if (cb.isChecked) {
                    anyBedButton!!.isChecked = false

                    if (!areAnyBedOptionsSelected(cb)) {
                        mobileListingFilter!!.beds.clear()
                    }

                    mobileListingFilter!!.beds.add(cb.tag as Bed)
                } else if (areAnyBedOptionsSelected(cb)) {
                    mobileListingFilter!!.beds.remove(cb.tag as Bed)
                } else {
                    anyBedButton!!.isChecked = true

                    mobileListingFilter!!.beds.clear()
                    mobileListingFilter!!.beds.addAll(anyBedButton!!.tag as List<Bed>)
                }

                updateBedRoomGaps(cb)
            }
        }
    }

    /**
     * True if any specific box other than the given one is checked; Any is not in the list, so it
     * never counts.
     */
    private fun areAnyBedOptionsSelected(checkedBox: CustomFontCheckbox): Boolean {
        return bedroomCheckboxes.filter { it != checkedBox }.any { it.isChecked }
    }

    /**
     * Keeps the checked boxes contiguous, then syncs beds with every box. Example of checking:
     * studio (0) and three (3) checked gives start 0 and end 3, so one and two get checked too.
     * Example of unchecking: with 0 to 3 checked, unchecking one (1) unchecks 1 through 4, leaving
     * only studio. Unchecking studio (0) instead gives start 1, so index 0 equals start minus 1
     * and nothing more changes.
     */
    private fun updateBedRoomGaps(chk: CustomFontCheckbox) {
        val size = bedroomCheckboxes.size
        var chkStart = -1
        var chkEnd = -1

        // First checked index sets chkStart once; chkEnd moves to every checked index, ending at
        // the last. With none checked both stay -1, and with one checked they are equal, so no
        // filling happens.
        for (i in 0 until size) {
            if (bedroomCheckboxes[i].isChecked && chkStart == -1)
                chkStart = i

            if (bedroomCheckboxes[i].isChecked && chkStart != -1)
                chkEnd = i
        }

        if (chkStart != chkEnd) {
            if (chk.isChecked) {
                for (i in bedroomCheckboxes.indices) {
                    if (i <= chkEnd - 1 && chkStart + 1 <= i)
                        bedroomCheckboxes[i].isChecked = true
                }
            } else {
                var lastCheckedIndex = bedroomCheckboxes.indexOf(chk)
                if (lastCheckedIndex != -1 && lastCheckedIndex != chkStart - 1) {
                    for (i in lastCheckedIndex until bedroomCheckboxes.size)
                        bedroomCheckboxes[i].isChecked = false
                }
            }
        }

        // Rebuilt from checkbox state after the gap filling, since that may have checked or
        // unchecked boxes the click handler did not touch.
        if (studioBedButton!!.isChecked)
            mobileListingFilter!!.addBed(Bed.STUDIO)
        else
            mobileListingFilter!!.beds.remove(Bed.STUDIO)

        if (oneBedButton!!.isChecked)
            mobileListingFilter!!.addBed(Bed.ONE)
        else
            mobileListingFilter!!.beds.remove(Bed.ONE)

        if (twoBedButton!!.isChecked)
            mobileListingFilter!!.addBed(Bed.TWO)
        else
            mobileListingFilter!!.beds.remove(Bed.TWO)

        if (threeBedButton!!.isChecked)
            mobileListingFilter!!.addBed(Bed.THREE)
        else
            mobileListingFilter!!.beds.remove(Bed.THREE)

        // containsAll guards the list add so four-plus entries are not added again on each click.
        if (fourPlusBedButton!!.isChecked) {
            val beds =  mobileListingFilter!!.beds
            if (!beds.containsAll(Bed.FOUR_PLUS)) {
                mobileListingFilter!!.beds.addAll(Bed.FOUR_PLUS)
            }
        } else
            mobileListingFilter!!.beds.removeAll(Bed.FOUR_PLUS)
    }

    companion object {

        /**
         * Takes no arguments; the filter comes from shared preferences in onCreate.
         */
        fun newInstance(): PostContactSaveSearchFragment {
            return PostContactSaveSearchFragment()
        }
    }
}
