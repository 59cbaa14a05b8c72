/*
 * Shows a full-screen Compose editor for a listing filter passed in the launching Intent, and
 * returns that filter as the activity result. onCreate reads the filter into listingFilter and
 * picks a toolbar title. It then sets content through the companion's chain of theme, surface and
 * FilterScreen, which read the filter through the activity reference. Cancel and back both go
 * through submitFilter to performSearch, which sets RESULT_OK and finishes.
 */
package com.galdavo.mobile.activity.compose

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galdavo.mobile.activity.ToolbarSubtitleActivity
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.FilterFragment
import com.galdavo.mobile.screen.compose.FilterScreen
import logging.Logger
import resources.ResourceIds

class FilterComposeActivity : ToolbarSubtitleActivity(), FilterFragment.FilterListingsListener {

    /**
     * Set once in onCreate. It is null only when no filter came in, and then the activity finishes
     * before any content is set.
     */
    private var listingFilter: MobileListingFilter? = null

    override fun performSearch(mobileListingFilter: MobileListingFilter?) {
        // Return to the caller with the chosen filter
        val intent = Intent()
        // Uses the same extra key that onCreate reads, so the result has the same shape as the
        // input.
        intent.putExtra("mobileListingFilter", mobileListingFilter)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun getFilteredArea(): String? {
        TODO("Not yet implemented")
    }

    private fun submitFilter(mobileListingFilter: MobileListingFilter?) {
        performSearch(mobileListingFilter)
    }

    override fun getScreenName(): String {
        return AnalyticsScreen.FilterActivity.value
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // When a filter is held, it is set as the RESULT_OK result before the default back
        // handling runs.
        listingFilter?.let { submitFilter(it) }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API 33 and later use the class-typed getParcelableExtra. Older versions fall back to the
        // untyped, deprecated one.
        listingFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("mobileListingFilter", MobileListingFilter::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("mobileListingFilter")
        }

        // With no filter there is nothing to edit. The activity closes with no result set, so the
        // caller gets the default canceled result, and setContent is never reached.
        if (listingFilter == null) {
            Logger.d(TAG, "No filter was passed in.")
            finish()
            return
        }

        val isEditingAlertFilter = intent.getBooleanExtra("editingAlertFilter", false)
        val filterTitle = intent.getStringExtra("filterTitle")

        // A missing editingAlertFilter extra counts as false, which selects the search-filters
        // title.
        val toolbarTitle = if (isEditingAlertFilter) {
            getString(ResourceIds.editAlertFilterTitle)
        } else {
            getString(ResourceIds.searchFiltersTitle)
        }

        setContent {
            ThemedContent(
                activity = this,
                filterTitle = filterTitle,
                toolbarTitle = toolbarTitle
            )
        }

        setupEdgeToEdgeForCompose()
    }

    companion object {
        private val TAG = FilterComposeActivity::class.java.simpleName

        @Composable
        private fun ThemedContent(
            activity: FilterComposeActivity,
            filterTitle: String?,
            toolbarTitle: String
        ) {
            MaterialTheme {
                SurfaceContent(
                    activity = activity,
                    filterTitle = filterTitle,
                    toolbarTitle = toolbarTitle
                )
            }
        }

        @Composable
        private fun SurfaceContent(
            activity: FilterComposeActivity,
            filterTitle: String?,
            toolbarTitle: String
        ) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.surface
            ) {
                FilterScreenContent(
                    activity = activity,
                    filterTitle = filterTitle,
                    toolbarTitle = toolbarTitle
                )
            }
        }

        @Composable
        private fun FilterScreenContent(
            activity: FilterComposeActivity,
            filterTitle: String?,
            toolbarTitle: String
        ) {
            // The toolbar title is passed as rangeText. Cancel returns the held filter as the
            // result, the same as back.
            FilterScreen(
                mobileListingFilter = activity.listingFilter,
                filterTitle = filterTitle,
                rangeText = toolbarTitle,
                onCancelClick = { finishWithFilter(activity) },
                context = activity
            )
        }

        /**
         * Exit path for the cancel button: sets the held filter as the result and closes the
         * screen.
         */
        private fun finishWithFilter(activity: FilterComposeActivity) {
            activity.submitFilter(activity.listingFilter)
            activity.finish()
        }
    }
}
