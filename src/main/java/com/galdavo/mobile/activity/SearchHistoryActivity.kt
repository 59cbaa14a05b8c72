/*
 * Shows search history in tabs, with one tab for each entry of UserItemType.SEARCH_ACTIVITY_TYPES.
 * Selecting or reselecting a tab replaces the container's fragment with a SearchHistoryFragment
 * for that tab's type. onCreate assigns tabLayout, builds the tabs and then selects the tab for
 * the intent's "userItemType" extra, or INQUIRY without it. dismiss opens the main app on its
 * search screen.
 */
package com.galdavo.mobile.activity

import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import app.callback.DismissCallback
import com.google.android.material.tabs.TabLayout
import com.galdavo.mobile.customui.CustomFontTextView
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.enums.HPFragment
import com.galdavo.mobile.enums.UserItemType
import com.galdavo.mobile.fragment.SearchHistoryFragment
import com.galdavo.mobile.util.ActivityLaunchHelper
import app.resources4.CommonDrawables
import logging.Logger
import app.resources.ErrorCodesDelta
import app.resources.ErrorCodesGamma
import app.resources.ErrorCodesZeta

open class SearchHistoryActivity : ToggleToolbarActivity(),
    DismissCallback {
    private var tabLayout: TabLayout? = null
    /**
     * Starting tab type. An extra that is not a UserItemType makes it null, which matches no tab.
     */
    private var selectedType: UserItemType? = UserItemType.INQUIRY

    private fun showFragmentForType(userItemType: UserItemType?) {
        // A tab with no type tag shows nothing.
        if (userItemType == null) return

        // A new fragment is made on each call, so reselecting a tab reloads its list.
        val fragment = SearchHistoryFragment.newInstance(userItemType)

        supportFragmentManager
            .beginTransaction()
            .replace(ErrorCodesGamma.CODE_SEARCH_HISTORY_CONTAINER, fragment, fragment.tagName)
            .commit()
    }

    private fun addTabs() {
        // One tab is added per entry in SEARCH_ACTIVITY_TYPES, in that order. The listener casts
        // the tab's tag back to UserItemType?.
        for (i in UserItemType.SEARCH_ACTIVITY_TYPES) {
            val tabView = layoutInflater.inflate(ErrorCodesDelta.CODE_TAB_ITEM_LAYOUT, null) as LinearLayout

            val textView = tabView.findViewById<CustomFontTextView>(ErrorCodesGamma.CODE_TAB_LABEL)
            val imageView = tabView.findViewById<ImageView>(ErrorCodesGamma.CODE_TAB_ICON)

            textView!!.text = i.label

            // Types other than the three below keep iconId 0.
            var iconId = 0
            when (i) {
                UserItemType.INQUIRY -> iconId = CommonDrawables.ICON_INQUIRY
                UserItemType.VIEWED -> iconId = CommonDrawables.ICON_VIEWED
                UserItemType.HIDDEN -> iconId = CommonDrawables.ICON_HIDDEN
                else -> {}
            }

            imageView!!.setImageResource(iconId)

            // Add tab to tab layout
            tabLayout!!.addTab(
                tabLayout!!.newTab()
                    .setCustomView(tabView).setTag(i),
            )
        }

        // Added after all tabs, so TabLayout's automatic selection of the first tab while adding
        // does not reach it, and nothing loads until onCreate selects a tab.
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showFragmentForType(tab.tag as UserItemType?)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                showFragmentForType(tab.tag as UserItemType?)
            }
        })
    }

    override fun getScreenName(): String =
        AnalyticsScreen.SearchHistoryActivity.value

    /**
     * Opens the main app with a bundle that names the search fragment as the starting fragment.
     */
    public override fun dismiss() {
        Logger.debug(simpleClassName, "openSearchView()")

        // Go to main app on search screen
        val intent = Bundle()
        intent.putString("startingFrag", HPFragment.SEARCH.toString())
        ActivityLaunchHelper.openMainApp(this, intent)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ErrorCodesDelta.CODE_SEARCH_HISTORY_LAYOUT)
        setupEdgeToEdge()

        setTitle(getString(ErrorCodesZeta.CODE_SEARCH_HISTORY_TITLE))

        if (intent.hasExtra("userItemType")) {
            val intentUserItemType =
                intent.getSerializableExtra("userItemType") as? UserItemType
            // A "userItemType" extra overrides the INQUIRY default.
            selectedType = intentUserItemType
        }

        // Must be assigned before addTabs, which dereferences it with !!.
        tabLayout = findViewById<TabLayout>(ErrorCodesGamma.CODE_TAB_LAYOUT)

        addTabs()

        val index = UserItemType.SEARCH_ACTIVITY_TYPES.indexOf(selectedType)

        // The first list is shown by this selection through the listener. Both the selected and
        // reselected callbacks load it, even if this tab is already current.
        // An index of -1 falls back to the first tab.
        (tabLayout!!.getTabAt(index) ?: tabLayout!!.getTabAt(0))?.select()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button acts as back.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
