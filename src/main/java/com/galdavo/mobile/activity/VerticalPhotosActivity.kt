/*
 * Shows a listing's photos in a VerticalPhotoListFragment built from intent extras and registers a
 * photo-view event for the listing alias. The start position is kept in the companion's
 * currentPosition, shared by every instance, taken from the intent, replaced from saved state on
 * recreation and written back in onSaveInstanceState. On recreation onCreate only restores the
 * position and title and returns, so it adds no fragment and registers no event.
 */
package com.galdavo.mobile.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.ContactViewModel
import com.galdavo.mobile.api.data.ImageInfo
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import com.galdavo.mobile.fragment.VerticalPhotoListFragment
import com.galdavo.mobile.util.StringTool
import common.R

class VerticalPhotosActivity : ToolbarActivity() {

    companion object {
        /**
         * Lives in the companion, so its value outlives a single activity instance.
         */
        var currentPosition = 0
    }

    /**
     * Skips silently when either the application instance or its apiService is null.
     */
    private fun registerPhotoView(alias: String?) {
        val application = GaldaVoApplication.getInstance()
        if (application != null) {
            val apiService = application.apiService
            if (apiService != null) {
                apiService.registerListingEvent(
                    GaldaVoGlobalConstants.EventType.mobileListingPhotoViewed,
                    alias
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The photo fragment is the single back-stack entry, so backing out of it finishes the
        // activity instead of leaving an empty container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vertical_photos)

        setupEdgeToEdge()

        val intent = intent
        val listingImages =
            intent.getParcelableArrayListExtra<ImageInfo>("listingImages")
        val contact =
            intent.getParcelableExtra<ContactViewModel?>("contact")
        val alias = intent.getStringExtra("listingAlias")
        val listingTitle = intent.getStringExtra(
            "listingTitle"
        )
        currentPosition =
            intent.getIntExtra("position", 0)

        if (savedInstanceState != null) {
            currentPosition =
                savedInstanceState.getInt("com.galdavo.mobile.key.currentPosition", 0)
            if (!StringTool.isEmpty(listingTitle)) {
                title = listingTitle?.trim { it <= ' ' }
            }
            // Returning here avoids adding a second fragment and registering a second photo view
            // after recreation.
            return
        } else {
            if (!StringTool.isEmpty(listingTitle)) {
                title = listingTitle?.trim { it <= ' ' }
            }
        }

        val fragment: Fragment?
        if (alias != null) {
            fragment = VerticalPhotoListFragment.newInstance(
                alias, listingImages, contact,
                currentPosition
            )
        } else {
            fragment = null
        }

        // Without an alias no fragment is added and no event is registered, leaving the container
        // empty.
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.activity_vertical_photos__fragment_container,
                    fragment, fragment
                        .tag
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }

        if (alias != null) {
            registerPhotoView(alias)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState
            .putInt("com.galdavo.mobile.key.currentPosition", currentPosition)
    }
}
