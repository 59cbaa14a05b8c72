package com.galdavo.mobile.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.callback.FilterChangeCallback
import app.callback.FilterHolder
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.activity.LoginActivity
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.fragment.compose.domain.di.SearchUseCaseFactory
import com.galdavo.mobile.fragment.compose.screens.SearchModeScreen
import com.galdavo.mobile.fragment.compose.viewmodels.SearchModeViewModel
import com.galdavo.mobile.util.ActivityLaunchHelper
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The Search tab: hosts the compose map and list search (SearchModeScreen) on the filter that the
 * host activity holds, and the area ExploreFragment as a child above it.
 */
class SearchModeFragment : BaseFragment(), FilterChangeCallback {

    private lateinit var viewModel: SearchModeViewModel
    // A fixed id, so that a restored explore child finds its container again
    private val childContainerId = com.galdavo.mobile.R.id.fragment_container

    companion object {
        @JvmStatic
        fun newInstance() = SearchModeFragment()
    }

    override fun getScreenName(): String = AnalyticsScreen.ListSearchFragment.value

    private val filterHolder: FilterHolder?
        get() = activity as? FilterHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val useCases = SearchUseCaseFactory.createAllUseCases(requireContext())
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SearchModeViewModel(
                useCases.mapSearchUseCase,
                useCases.listSearchUseCase,
                useCases.locationUseCase,
                useCases.areaManagementUseCase,
                useCases.commuteUseCase,
                useCases.filterManagementUseCase,
                useCases.userActionUseCase,
            ) as T
        })[SearchModeViewModel::class.java]
        viewModel.initializeWithFilter(filterHolder?.filter)

        val composeView = ComposeView(requireContext()).apply {
            setContent {
                SearchModeScreen(
                    viewModel = viewModel,
                    onNavigateToAlerts = { filter ->
                        // Named by class name, as the view model names the contact screen.
                        startActivity(
                            Intent().setClassName(requireContext(), "com.galdavo.mobile.activity.CreateSavedSearchActivity")
                                .putExtra("mobileListingFilter", filter)
                                .putExtra("editingAlertFilter", true)
                        )
                    },
                    onListingClick = { listing, _ -> ActivityLaunchHelper.openFullView(this@SearchModeFragment, listing) },
                    // A logged-out tap on a card's heart or hide button: sign in; the host handles 9.
                    onListingDismiss = { requireActivity().startActivityForResult(Intent(activity, LoginActivity::class.java), GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE) },
                    onClearFilters = {
                        viewModel.clearAllFilters()
                        viewModel.filter.value?.let { filterHolder?.updateFilter(it) }
                    },
                    onRefresh = { viewModel.refreshListSearch() },
                )
            }
        }
        return FrameLayout(requireContext()).apply {
            addView(composeView)
            addView(FrameLayout(requireContext()).apply { id = childContainerId })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The area looked up for the filter names the search field, as the view model has written
        // it into the filter.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.areaFetched.filterNotNull().collect {
                setActionBarTitle(viewModel.filter.value?.areaName)
                setActionBarSubTitle(viewModel.filter.value?.areaSecondaryName)
            }
        }
        // An area search opens on the area's explore page, which closes through openSearch.
        if (savedInstanceState == null && !filterHolder?.filter?.areaId.isNullOrEmpty()) {
            childFragmentManager.beginTransaction().add(childContainerId, ExploreFragment.newInstance()).commit()
        }
    }

    override fun filterHasChanged() {
        filterHolder?.filter?.let { viewModel.onFilterChanged(it) }
        // An open explore page reloads for the new filter location.
        (childFragmentManager.findFragmentById(childContainerId) as? FilterChangeCallback)?.filterHasChanged()
    }

    /** True while a map marker's listing preview is open. */
    fun isPreviewBoxShowing(): Boolean = viewModel.mapUiState.value.showPreviewBox

    /** Closes the map listing preview, as a tap on the map does. */
    fun collapseListing() {
        viewModel.onMapClick()
    }

    /** Reloads the area explore page (the child that calls this) for a new filter location. */
    fun replaceExploreFragment() {
        val explore = childFragmentManager.findFragmentById(childContainerId) ?: return
        childFragmentManager.beginTransaction()
            .replace(childContainerId, explore.javaClass.getDeclaredConstructor().newInstance())
            .commitAllowingStateLoss()
    }

    /** Closes the explore page and shows the search under it. */
    fun openSearch() {
        childFragmentManager.findFragmentById(childContainerId)?.let {
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        // The explore page leaves the area to search in the filter, and the map when it asked for it.
        if (!GaldaVoApplication.getInstance().analyticsManager.isUserPrefersListSearchUi()) viewModel.switchToMap()
        filterHolder?.filter?.let { viewModel.onFilterChanged(it) }
    }
}
