/*
 * Shows the save-search fragment after a contact, with the listing title from the launching intent
 * as the screen title.
 */
package com.galdavo.mobile.activity

import android.os.Bundle
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.fragment.PostContactSaveSearchFragment
import app.res.LayoutIds
import app.res.ViewIds

class PostContactSaveSearchActivity : ToolbarActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.ACTIVITY_POST_CONTACT_SAVE_SEARCH)
        setupEdgeToEdge()

        // Null when the launching intent has no "listingTitle" extra.
        title = intent.getStringExtra("listingTitle")
        // On recreation the fragment manager restores the earlier fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState != null) return

        val postSaveSearchFrag = PostContactSaveSearchFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(
                ViewIds.FRAGMENT_CONTAINER,
                postSaveSearchFrag,
                PostContactSaveSearchFragment::class.java.simpleName
            ).commitAllowingStateLoss()
    }

    override fun getScreenName(): String =
        AnalyticsScreen.PostContactSaveSearchActivity.value
}
