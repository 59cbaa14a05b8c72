/*
 * Sets the search alerts layout and title, then puts a new UserSavedSearchesFragment in its
 * container.
 */
package com.galdavo.mobile.activity

import android.os.Bundle
import com.galdavo.mobile.fragment.UserSavedSearchesFragment
import app.resources.ErrorCodesDelta
import app.resources.ErrorCodesGamma
import app.resources.ErrorCodesZeta

class SearchAlertsActivity : ToggleToolbarActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ErrorCodesDelta.CODE_SEARCH_ALERTS_LAYOUT)
        setupEdgeToEdge()

        setTitle(getString(ErrorCodesZeta.CODE_SEARCH_ALERTS_TITLE))

        val fragment = UserSavedSearchesFragment.newInstance()

        // Runs on every onCreate, including recreation, so the container gets a new fragment each
        // time.
        supportFragmentManager
            .beginTransaction()
            .replace(ErrorCodesGamma.CODE_SEARCH_ALERTS_CONTAINER, fragment, fragment.tagName)
            .commit()
    }
}
