/*
 * Screen that shows a list of reviews with their average star rating in a ReviewsFragment.
 * onCreate reads the data from the launching intent, which carries either a serializable
 * LotIdReviews or a parcelable ReviewWrapper. When no reviews are found, it shows a toast and
 * closes the screen. The reviews and average are kept in fields so the fragment can be rebuilt
 * when a result for request code 9 comes back OK.
 */
package com.galdavo.mobile.activity

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.Toast
import app.resources4.IdRes
import res.LayoutRes
import com.galdavo.mobile.api.data.LotIdReviews
import com.galdavo.mobile.api.data.Review
import com.galdavo.mobile.api.data.ReviewWrapper
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.fragment.ReviewsFragment
import app.resources4.StringRes
import ui.base.BaseActivity as BaseScreenActivity

class ReviewsActivity : BaseScreenActivity()
{
    private var reviews: ArrayList<Review>? = null
    private var averageStarLevel = 0f

    override fun getScreenName(): String {
        return AnalyticsScreen.ReviewsActivity.value
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9 && resultCode == RESULT_OK) {
            showReviews()
        }
    }

    private fun showReviews() {
        // The non-null assertion relies on onCreate having already finished the activity when
        // reviews were null.
        val fragment = ReviewsFragment.newInstance(reviews!!, averageStarLevel)
        supportFragmentManager.beginTransaction().replace(IdRes.fragmentContainer, fragment, fragment.tagName).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature must be requested before super.onCreate and setContentView, or
        // Android throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activityReviews)
        // When both extras are present, lotIdReviews wins.
        if (intent.hasExtra("lotIdReviews")) {
            val lotIdReviews = intent.getSerializableExtra("lotIdReviews") as LotIdReviews
            reviews = lotIdReviews.reviews as ArrayList<Review>
            averageStarLevel = lotIdReviews.averageStarLevel!!.toFloat()
        } else if (intent.hasExtra("reviewWrapper")) {
            val reviewWrapper = intent.getParcelableExtra<ReviewWrapper>("reviewWrapper")
            if (reviewWrapper != null) {
                reviews = reviewWrapper.reviews as ArrayList<Review>
                averageStarLevel = reviewWrapper.reviewsSummary.averageStarLevel!!
            }
        }
        // A missing or empty list ends the activity instead of showing an empty fragment.
        if (reviews == null || reviews!!.isEmpty()) {
            Toast.makeText(this, getString(StringRes.noReviews), Toast.LENGTH_LONG).show()
            finish()
        } else {
            showReviews()
        }
    }
}
