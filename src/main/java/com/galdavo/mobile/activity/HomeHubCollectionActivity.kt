/*
 * Shows a collection of listing results. onCreate derives the toolbar title and subtitle from
 * Intent extras, takes an optional collectionFilter, and puts ListResultsFragment into the results
 * container. The filter is handed out through FilterHolder, and displayMap stacks an area map over
 * the list in the same container.
 */
package com.galdavo.mobile.activity

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.callback.FilterHolder
import app.resources.GammaIds
import res.LayoutRes
import app.res.StringIds
import app.resources4.AnimRes
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.fragment.DisplayAreaMapFragment
import com.galdavo.mobile.fragment.ListResultsFragment
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.StringTool

class HomeHubCollectionActivity : ToggleToolbarActivity(), FilterHolder,
    ListResultsFragment.DisplayMapListener {
    private var filter: MobileListingFilter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.homeHubCollectionActivity)
        setupEdgeToEdge()
        // Set before the extras are read, so it remains if no branch below assigns a title.
        title = getString(StringIds.collectionDefaultTitle)

        val fullcollectionTitle = intent.getStringExtra("collectionTitle")

        val lastCollectionSubtitle: String?
        lastCollectionSubtitle = intent.getStringExtra("collectionSubTitle")

        // An empty title keeps the default and hides the subtitle view, and an explicit subtitle
        // comes next. Otherwise the title is split on " in ": "Homes in Austin" gives title
        // "Homes" and subtitle "in Austin". A title without " in " becomes the subtitle under the
        // default title, and for "A in B in C" only "A" and "in B" are shown.
        if (StringTool.isEmpty(fullcollectionTitle)) {
            title = getString(StringIds.collectionDefaultTitle)
            this.subtitleView?.visibility = View.GONE
        } else if (!StringTool.isEmpty(lastCollectionSubtitle)) {
            title = fullcollectionTitle
            setSubTitle(lastCollectionSubtitle)
        } else {
            val titleParts: List<String>?
            titleParts = fullcollectionTitle?.split(" in ")

            if (titleParts != null) {
                if (titleParts.size < 2) {
                    title = getString(StringIds.collectionDefaultTitle)
                    setSubTitle(fullcollectionTitle)
                } else {
                    title = titleParts[0]
                    setSubTitle("in " + titleParts[1])
                }
            }
        }
        // The field changes only when the extra is present; without it, getFilter supplies a
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (getIntent().getParcelableExtra(
                    "collectionFilter",
                    MobileListingFilter::class.java
                ) != null
            ) {
                filter = getIntent().getParcelableExtra<MobileListingFilter?>(
                    "collectionFilter",
                    MobileListingFilter::class.java
                )
            }
        } else {
            if (getIntent().getParcelableExtra<MobileListingFilter?>("collectionFilter") != null) {
                filter =
                    getIntent().getParcelableExtra<MobileListingFilter?>("collectionFilter")
            }
        }

        loadResultsFragment()
    }


    /**
     * replace leaves the list as the only fragment in resultsContainer, tagged with its own
     * tagName.
     */
    private fun loadResultsFragment() {
        val listResultsFragment: BaseFragment?
        listResultsFragment = ListResultsFragment.newInstance(false)

        this.supportFragmentManager
            .beginTransaction()
            .replace(
                GammaIds.resultsContainer, listResultsFragment,
                listResultsFragment.tagName
            )
            .commit()
    }

    override fun getScreenName(): String {
        return AnalyticsScreen.HomeHubCollectionActivity.value
    }

    /**
     * Creates the default filter once and caches it, so later calls return the same instance.
     */
    override fun getFilter(): MobileListingFilter {
        if (filter == null) {
            filter = MobileListingFilter()
        }

        return filter!!
    }

    override fun updateFilter(mobileListingFilter: MobileListingFilter) {
    }

    /**
     * The toolbar up arrow acts like the back button; returning true marks the item handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            else -> {}
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * add, not replace, keeps the list underneath. Because the transaction is on the back stack,
     * back pops the map with the pop animations and shows the list again.
     */
    override fun displayMap() {
        this.supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                AnimRes.fragmentEnter,
                AnimRes.fragmentExit,
                AnimRes.fragmentPopEnter,
                AnimRes.fragmentPopExit
            )
            .add(GammaIds.resultsContainer, DisplayAreaMapFragment.newInstance(), DisplayAreaMapFragment::class.java.simpleName)
            .addToBackStack(DisplayAreaMapFragment::class.java.simpleName).commit()
    }
}
