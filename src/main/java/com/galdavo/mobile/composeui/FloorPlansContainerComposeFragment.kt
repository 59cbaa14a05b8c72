package com.galdavo.mobile.composeui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.n_2
import app.callback.FilterChangeCallback
import app.callback.FilterHolder
import app.res.ViewIds
import app.resources4.AnimRes
import com.galdavo.mobile.activity.ContactListingActivity
import com.galdavo.mobile.api.data.ContactViewModel
import com.galdavo.mobile.api.data.Listing
import com.galdavo.mobile.api.data.floorplans.FloorPlan
import com.galdavo.mobile.dialog.FloorPlansPhotoDialog
import com.galdavo.mobile.fragment.FullViewFragment
import com.galdavo.mobile.fragment.base.BaseFragment

class FloorPlansContainerComposeFragment : BaseFragment(), FilterChangeCallback {
    private var filterHandler: FilterHolder? = null
    private var listing: Listing? = null
    private var selectedTab: Int = 0
    private var selectedFloorPlan: String? = null
    private var showAllFloorPlans: Boolean = false
    private var floorPlans: List<FloorPlan>? = null

    override fun getScreenName(): String? = null

    public override fun filterHasChanged() {
        // no op
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast fails for a context that is not a FilterHolder, so attaching to any other
            // host throws.
            this.filterHandler = context as FilterHolder?
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement FilterHandler")
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Without arguments the defaults stay at tab 0, no selected plan and not showing all.
        if (args != null) {
            selectedTab = args.getInt(ARG_SELECTED_TAB)
            selectedFloorPlan = args.getString(ARG_SELECTED_FLOOR_PLAN)
            showAllFloorPlans = args.getBoolean(ARG_ALL_FLOOR_PLANS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle, not the fragment's, so
            // it does not outlive onDestroyView.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                // These are plain fields, not Compose state, so later changes to them do not by
                // themselves recompose.
                floorPlansContainerScreen(
                    listing,
                    filterHandler,
                    selectedTab,
                    selectedFloorPlan,
                    showAllFloorPlans,
                    onViewMoreFloorPlansClicked = this@FloorPlansContainerComposeFragment::onViewMoreFloorPlansClicked,
                    onSendMessageClick =
                        this@FloorPlansContainerComposeFragment::showContactDialog,
                    onImageClick = this@FloorPlansContainerComposeFragment::openImageDialog,
                    setTabDataModel = this@FloorPlansContainerComposeFragment::setFloorPlansForTab,
                )
            }
        }

    fun onViewMoreFloorPlansClicked(
        selectedTabPosition: Int,
        modelId: String? = null,
    ) {
        // listing is kept only in this field, never in arguments, so newInstance must call
        // setListing. While it is null these handlers do nothing.
        val listing = listing ?: return
        requireActivity()
            .supportFragmentManager
            .o()
            .v(AnimRes.enter, AnimRes.exit, AnimRes.popEnter, AnimRes.popExit)
            .q(requireParentFragment())
            .b(
                ViewIds.fragmentContainer,
                newInstance(listing, selectedTabPosition, modelId, true),
            ).h(this::class.java.simpleName)
            .j()

        ((requireActivity().supportFragmentManager.j0(FullViewFragment::class.java.simpleName)) as? FullViewFragment)
            ?.hideContactAnimateFAB()
    }

    private fun setFloorPlansForTab(
        tabData: List<TabInfo>,
        index: Int,
    ) {
        // An index past the end clears floorPlans, which makes openImageDialog a no-op. A negative
        // index still reaches tabData[index] and throws.
        floorPlans = if (index < tabData.size) tabData[index].floorPlans else null
    }

    fun openImageDialog(
        selectedFloorPlanPosition: Int,
        tabTitle: String,
    ) {
        val dialog =
            parentFragmentManager.j0(FloorPlansPhotoDialog::class.java.simpleName)
        // Any dialog already found under this tag is dismissed first, so a new one is not stacked
        // on it.
        if (dialog != null) {
            (dialog as n_2).dismiss()
        }
        floorPlans?.let {
            FloorPlansPhotoDialog.newInstance(selectedFloorPlanPosition, it, tabTitle)
                .show(parentFragmentManager, FloorPlansPhotoDialog::class.java.simpleName)
        }
    }

    fun showContactDialog(buttonClicked: String) {
        val listing = listing ?: return
        val i =
            Intent(requireActivity(), ContactListingActivity::class.java).apply {
                putExtra("contact", ContactViewModel(listing))
            }
        // This is started from the activity, so the result for request code 19 goes to the
        // activity's onActivityResult.
        requireActivity().startActivityForResult(i, ACTIVITY_REQUEST_SHOW_CONTACT_DIALOG)
    }

    fun setListing(listing: Listing) {
        this.listing = listing
    }

    companion object {
        private const val ARG_SELECTED_TAB = "selectedTab"
        private const val ARG_SELECTED_FLOOR_PLAN = "selectedFloorPlan"
        private const val ARG_ALL_FLOOR_PLANS = "showAllFloorPlans"
        private const val ACTIVITY_REQUEST_SHOW_CONTACT_DIALOG = 19

        fun newInstance(
            listing: Listing,
            selectedTab: Int,
            selectedFloorPlan: String?,
            showAllFloorPlans: Boolean,
        ): FloorPlansContainerComposeFragment {
            // For example, newInstance(listing, 2, "m1", false) gives arguments selectedTab=2,
            // selectedFloorPlan="m1" and showAllFloorPlans=false.
            val fragment = FloorPlansContainerComposeFragment()
            fragment.setListing(listing)
            val args =
                Bundle().apply {
                    putInt(ARG_SELECTED_TAB, selectedTab)
                    putString(ARG_SELECTED_FLOOR_PLAN, selectedFloorPlan)
                    putBoolean(ARG_ALL_FLOOR_PLANS, showAllFloorPlans)
                }
            fragment.arguments = args
            return fragment
        }
    }
}
