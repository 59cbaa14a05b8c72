/*
 * Shows a listing's floor plans as tabs inside a fragment. The fragment reads its arguments (tab,
 * chosen plan, show-all flag and the listing as JSON) and hosts a ComposeView, where
 * FloorPlansContainerScreen builds the tabs from the listing and the current filter through
 * buildTabData. The screen reports the visible tab's plans back through onTabDataChanged, and the
 * fragment stores them so openImageDialog can open the photo dialog on that list. Both view-more
 * paths push a new instance of this fragment with showAllFloorPlans true, while the compact view
 * caps each tab at two plans.
 */
package com.galdavo.mobile.composeui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import app.callback.FilterChangeCallback
import app.callback.FilterHolder
import app.res.ViewIds
import app.resources4.AnimRes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galdavo.mobile.api.data.ContactViewModel
import com.galdavo.mobile.api.data.Listing
import com.galdavo.mobile.api.data.floorplans.FloorPlan
import com.galdavo.mobile.dialog.FloorPlansPhotoDialog
import com.galdavo.mobile.fragment.FullViewFragment
import com.galdavo.mobile.fragment.base.BaseFragment
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdavo.mobile.api.data.floorplans.SingleUnit
import app.res.DrawableIds
import app.res.IntegerIds
import app.res.StringIds
import app.resources4.ColorRes

class FloorPlansContainerComposeFragment : BaseFragment(), FilterChangeCallback {
    /**
     * Set in onAttach from the host context; the screen draws nothing while it is null.
     */
    private var filterHandler: FilterHolder? = null
    /**
     * Set by newInstance through setListing, or parsed from the ARG_LISTING JSON in onCreate when
     * still null; the click handlers return early while it is null.
     */
    private var listing: Listing? = null
    private var selectedTab: Int = 0
    private var selectedFloorPlan: String? = null
    private var showAllFloorPlans: Boolean = false
    /**
     * Plans of the tab last reported by the screen through setFloorPlansForTab. It is null until
     * that first report and whenever the reported index is past the tab list.
     */
    private var floorPlans: List<FloorPlan>? = null

    override fun getScreenName(): String? = null

    public override fun filterHasChanged() {
        // no op
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host context that is not a FilterHolder makes the cast throw; the rethrown exception
        // names the activity in its message.
        try {
            this.filterHandler = context as FilterHolder?
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement FilterHandler")
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fields keep their defaults of tab 0, no plan and the compact view;
        // missing keys also read as 0 and false.
        val args = arguments
        if (args != null) {
            selectedTab = args.getInt(ARG_SELECTED_TAB)
            selectedFloorPlan = args.getString(ARG_SELECTED_FLOOR_PLAN)
            showAllFloorPlans = args.getBoolean(ARG_ALL_FLOOR_PLANS)
            // Parsing runs only while listing is null. An instance from newInstance therefore
            // keeps the object passed to setListing, and a re-created one gets a fresh copy from
            // JSON.
            if (listing == null) listing = Gson().fromJson(args.getString(ARG_LISTING), Listing::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the lifecycle owning the view tree is destroyed, so
            // remembered state in the screen does not outlive the view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                // These are plain fields, not Compose state, so changing them later does not by
                // itself trigger recomposition.
                FloorPlansContainerScreen(
                    listing,
                    filterHandler,
                    selectedTab,
                    selectedFloorPlan,
                    showAllFloorPlans,
                    onViewMoreClick = this@FloorPlansContainerComposeFragment::onViewMoreFloorPlansClicked,
                    onContactClick =
                        this@FloorPlansContainerComposeFragment::showContactDialog,
                    onImageClick = this@FloorPlansContainerComposeFragment::openImageDialog,
                    onTabDataChanged = this@FloorPlansContainerComposeFragment::setFloorPlansForTab,
                )
            }
        }

    fun onViewMoreFloorPlansClicked(
        selectedTabPosition: Int,
        modelId: String? = null,
    ) {
        // newInstance also keeps listing in the arguments, so a re-created fragment reads it back in
        // onCreate. While it is null these handlers do nothing.
        val listing = listing ?: return
        // Hides the parent fragment and adds a new instance over ViewIds.fragmentContainer on the
        // back stack, so Back removes it and shows the parent again. requireParentFragment throws
        // when this fragment is not nested in another fragment.
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.popEnter, AnimRes.popExit)
            .hide(requireParentFragment())
            .add(
                ViewIds.fragmentContainer,
                newInstance(listing, selectedTabPosition, modelId, true),
            ).addToBackStack(this::class.java.simpleName)
            .commit()

        ((requireActivity().supportFragmentManager.findFragmentByTag(FullViewFragment::class.java.simpleName)) as? FullViewFragment)
            ?.hideContactAnimateFAB()
    }

    private fun setFloorPlansForTab(
        tabData: List<TabInfo>,
        index: Int,
    ) {
        // Example: with three tabs and index 3 this stores null, so a later image tap opens no
        // dialog.
        floorPlans = if (index < tabData.size) tabData[index].floorPlans else null
    }

    fun openImageDialog(
        selectedFloorPlanPosition: Int,
        tabTitle: String,
    ) {
        // Any photo dialog already shown under the same tag is dismissed first, so at most one is
        // on screen. This happens even when floorPlans is null and no new dialog follows.
        val dialog =
            parentFragmentManager.findFragmentByTag(FloorPlansPhotoDialog::class.java.simpleName)
        if (dialog != null) {
            (dialog as DialogFragment).dismiss()
        }
        // selectedFloorPlanPosition indexes into the plans of the tab last reported, not into the
        // listing's full plan list.
        floorPlans?.let {
            FloorPlansPhotoDialog.newInstance(selectedFloorPlanPosition, it, tabTitle)
                .show(parentFragmentManager, FloorPlansPhotoDialog::class.java.simpleName)
        }
    }

    fun showContactDialog(buttonClicked: String) {
        val listing = listing ?: return
        // The activity is named by a class string, so a renamed class fails only when this runs.
        // The result arrives in the activity's onActivityResult with request code 19, not in this
        // fragment.
        val i =
            Intent().apply {
                component = android.content.ComponentName(requireActivity(), "com.galdavo.mobile.activity.ContactListingActivity")
                putExtra("contact", ContactViewModel(listing))
            }
        requireActivity().startActivityForResult(i, ACTIVITY_REQUEST_SHOW_CONTACT_DIALOG)
    }

    /**
     * Calling this before onCreate makes onCreate skip parsing ARG_LISTING.
     */
    fun setListing(listing: Listing) {
        this.listing = listing
    }

    companion object {
        private const val ARG_SELECTED_TAB = "selectedTab"
        private const val ARG_SELECTED_FLOOR_PLAN = "selectedFloorPlan"
        private const val ARG_ALL_FLOOR_PLANS = "showAllFloorPlans"
        private const val ARG_LISTING = "listing"
        private const val ACTIVITY_REQUEST_SHOW_CONTACT_DIALOG = 19

        /**
         * The listing goes both into the field and, as JSON, into the arguments.
         * serializeSpecialFloatingPointValues lets Gson write NaN or infinite doubles instead of
         * throwing on them.
         */
        fun newInstance(
            listing: Listing,
            selectedTab: Int,
            selectedFloorPlan: String?,
            showAllFloorPlans: Boolean,
        ): FloorPlansContainerComposeFragment {
            val fragment = FloorPlansContainerComposeFragment()
            fragment.setListing(listing)
            val args =
                Bundle().apply {
                    putInt(ARG_SELECTED_TAB, selectedTab)
                    putString(ARG_SELECTED_FLOOR_PLAN, selectedFloorPlan)
                    putBoolean(ARG_ALL_FLOOR_PLANS, showAllFloorPlans)
                    putString(ARG_LISTING, GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(listing))
                }
            fragment.arguments = args
            return fragment
        }
    }
}

/**
 * Both weights come from IntegerIds font resources; text in this file chooses between them through
 * fontWeight.
 */
private val floorPlanFontFamily = FontFamily(
    Font(IntegerIds.boldFont, FontWeight.Bold),
    Font(IntegerIds.regularFont, FontWeight.Normal)
)

@Composable
fun FloorPlansContainerScreen(
    listing: Listing?,
    filterHandler: FilterHolder?,
    initialSelectedTab: Int,
    selectedFloorPlan: String?,
    showAllFloorPlans: Boolean,
    onViewMoreClick: (tabIndex: Int, tabTitle: String?) -> Unit,
    onContactClick: (fromTab: String) -> Unit,
    onImageClick: (position: Int, tabTitle: String) -> Unit,
    onTabDataChanged: (tabs: List<TabInfo>, selectedIndex: Int) -> Unit
) {
    // While either value is null nothing is drawn and neither LaunchedEffect runs, so
    // onTabDataChanged is never called and the fragment's floorPlans stays null.
    if (listing == null || filterHandler == null) return

    val context = LocalContext.current
    // Both are seeded from the arguments only on first composition. selectedFloorPlanState is
    // never reassigned here, so as an effect key it changes nothing after launch.
    var selectedTabIndex by remember { mutableIntStateOf(initialSelectedTab) }
    var selectedFloorPlanState by remember { mutableStateOf(selectedFloorPlan) }

    // Rebuilt only when listing or filterHandler.filter differs by equals. A change made inside
    // the same filter object keeps the cached tabs.
    val tabData = remember(listing, filterHandler.filter) {
        buildTabData(listing, filterHandler, showAllFloorPlans, context)
    }

    LaunchedEffect(tabData, initialSelectedTab, selectedFloorPlanState) {
        // An initial tab beyond the list falls back to index 0. This reruns whenever the tab list
        // changes, so it overrides a tab the user picked.
        selectedTabIndex = if (initialSelectedTab < tabData.size) initialSelectedTab else 0
    }

    // Runs on first composition and whenever the tab or the tab list changes, keeping the
    // fragment's floorPlans in step with the tab on screen before an image is tapped.
    LaunchedEffect(selectedTabIndex, tabData) {
        onTabDataChanged(tabData, selectedTabIndex)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(top = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The indicator is skipped while the index is past the known positions. This happens on a
        // first frame with an out-of-range initial tab, before the first LaunchedEffect resets it.
        TabRow(
            selectedTabIndex = selectedTabIndex,
            containerColor = colorResource(ColorRes.tabRowBackground),
            contentColor = colorResource(ColorRes.accent),
            indicator = { tabPositions ->
                if (selectedTabIndex < tabPositions.size) {
                    TabRowDefaults.Indicator(
                        modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]) },
                        color = colorResource(ColorRes.accent),
                    )
                }
            },
            divider = { },
        ) {
            // A tap only changes selectedTabIndex; the second LaunchedEffect then reports the new
            // tab to the fragment.
            tabData.forEachIndexed { index, _ ->
                Tab(
                    selected = selectedTabIndex == index,
                    onClick = { selectedTabIndex = index },
                    modifier = Modifier.offset(x = (-4).dp),
                    text = {
                        Text(
                            text = tabData[index].title,
                            color = colorResource(ColorRes.tabText),
                            fontSize = 12.sp,
                            fontWeight = if (selectedTabIndex == index) FontWeight.Bold else FontWeight.Normal,
                            fontFamily = floorPlanFontFamily,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                )
            }
        }

        HorizontalDivider(
            thickness = 1.dp,
            color = colorResource(ColorRes.divider),
        )

        // Same range guard as the indicator. onImageClick adds the current tab title, the contact
        // callback always sends "floorPlanAvailabilityDate", and the tabTitle given to
        // onViewMoreClick arrives in the fragment as modelId. A null state becomes "" and a null
        // price flag becomes false.
        if (selectedTabIndex < tabData.size) {
            FloorPlanScreen(
                selectedTab = selectedTabIndex,
                selectedFloorPlan = selectedFloorPlan,
                floorPlans = tabData[selectedTabIndex].floorPlans,
                showAllFloorPlans = showAllFloorPlans,
                isWaitlisted = listing.isWaitlisted,
                listingState = listing.state ?: "",
                listingHasTotalPriceBadge = listing.hasTotalMonthlyPrice ?: false,
                totalMonthlyPriceDisplayInfo = listing.totalMonthlyPriceDisplayInfo,
                onImageClick = { position -> onImageClick(position, tabData[selectedTabIndex].title) },
                onAvailabilityDateClick = { onContactClick("floorPlanAvailabilityDate") },
                onViewMoreClick = { tabIdx, tabTitle -> onViewMoreClick(tabIdx, tabTitle) },
                floorPlansByBedCount = listing.floorPlansByBedCount
            )
        }

        // View more button when not showing all floor plans
        if (!showAllFloorPlans) {
            // Passes null as the second value, so the new instance opens on the same tab with no
            // plan preselected.
            ViewMoreFloorPlansButton(onClick = { onViewMoreClick(selectedTabIndex, null) })
        }
    }
}

/**
 * The whole full-width row is clickable, and since clickable comes before padding, the padded area
 * responds to taps too.
 */
@Composable
private fun ViewMoreFloorPlansButton(onClick: () -> Unit) {
    val topPadding = 16.dp

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { onClick() }
            .padding(
                start = 16.dp,
                top = topPadding,
                end = 16.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(StringIds.viewMoreFloorPlans),
            modifier = Modifier.padding(end = 4.dp),
            color = colorResource(ColorRes.accent),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = floorPlanFontFamily
        )
        Icon(
            painter = painterResource(DrawableIds.viewMoreIcon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colorResource(ColorRes.accent)
        )
    }
}

/**
 * Builds the tabs in order: an all-or-matching tab first, then one tab per bed-count key in the
 * map's iteration order, then possibly one grouped tab. The first tab is always added, so the
 * result is never empty.
 */
private fun buildTabData(
    listing: Listing,
    filterHandler: FilterHolder,
    showAllFloorPlans: Boolean,
    context: Context
): List<TabInfo> {
    val tabData = mutableListOf<TabInfo>()

    // Floor plans matching the filter
    var floorPlans = listing.getFloorPlansMatchingFilter(filterHandler.filter) ?: listOf()
    val filterFloorPlanSize = floorPlans.size
    val totalFloorPlanSize = listing.floorplans?.floorplans?.size ?: 0

    // The all titles are used only when the filter kept every plan and has no recorded changes;
    // e.g. 10 of 10 plans with numberOfFilterChanges 1 still gets the matching titles.
    val allTab = if (filterFloorPlanSize == totalFloorPlanSize && filterHandler.filter.numberOfFilterChanges == 0) {
        Pair(
            context.getString(StringIds.allFloorPlansTabTitle),
            context.getString(StringIds.allFloorPlansTitle)
        )
    } else {
        Pair(
            context.getString(StringIds.matchingFloorPlansTabTitle),
            context.getString(StringIds.matchingFloorPlansTitle)
        )
    }

    if (!showAllFloorPlans) {
        // Keeps the first plans in order: 5 matching plans keep 2, 1 keeps 1, and an empty list
        // stays empty.
        floorPlans = floorPlans.take(minOf(2, floorPlans.size))
    }
    tabData.add(TabInfo(title = allTab.first, fragmentTitle = allTab.second, floorPlans = floorPlans))

    // One tab per bed count; with more than 4 bed counts only the first 3 get their own tab
    var highestBedNumber: Int? = null

    // Example with keys 0, 1, 2, 3 and 4: there are five keys, so index 3 stops the loop and sets
    // highestBedNumber to 3, giving tabs 0, 1 and 2 plus "3+ beds". With exactly four keys, every
    // key gets its own tab.
    for ((index, numberOfBedrooms) in listing.floorPlansByBedCount.keys.withIndex()) {
        if (index >= 3 && listing.floorPlansByBedCount.keys.size > 4) {
            highestBedNumber = numberOfBedrooms
            break
        }

        // A key mapped to null still gets a tab, with an empty plan list.
        val floorPlansForBedCount = listing.floorPlansByBedCount[numberOfBedrooms] ?: listOf()

        val limitedPlans = if (!showAllFloorPlans) {
            floorPlansForBedCount.take(minOf(2, floorPlansForBedCount.size))
        } else {
            floorPlansForBedCount
        }

        tabData.add(TabInfo(title = SingleUnit.getFormattedBeds(numberOfBedrooms), fragmentTitle = SingleUnit.getFormattedBeds(numberOfBedrooms), floorPlans = limitedPlans))
    }

    // If we have higher bed counts, group them under "+ beds"
    if (highestBedNumber != null) {
        // Collects plans from the fourth key onward in key order, so in the compact view the
        // grouped tab shows the first two plans of the lowest grouped bed counts.
        var higherBedPlans = mutableListOf<FloorPlan>()
        for (bedCountIndex in 3 until listing.floorPlansByBedCount.keys.size) {
            val bedCount = listing.floorPlansByBedCount.keys.toTypedArray()[bedCountIndex]
            val plans = listing.floorPlansByBedCount[bedCount] ?: listOf()
            higherBedPlans.addAll(plans)
        }

        // If every grouped key has no plans, no grouped tab is added even though the loop stopped
        // early.
        if (higherBedPlans.isNotEmpty()) {
            if (!showAllFloorPlans) {
                higherBedPlans = higherBedPlans.take(minOf(2, higherBedPlans.size)).toMutableList()
            }

            tabData.add(
                TabInfo(title = "$highestBedNumber+ beds", fragmentTitle = "$highestBedNumber+ beds", floorPlans = higherBedPlans)
            )
        }
    }

    return tabData
}
