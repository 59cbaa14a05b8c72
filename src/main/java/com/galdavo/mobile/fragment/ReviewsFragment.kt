/*
 * Displays an average rating and a vertical list of reviews that are passed in through the
 * fragment arguments. newInstance packs the list and the rating into a Bundle, and onCreate reads
 * them back into two fields. onCreateView runs after onCreate and uses those fields to set the
 * rating bar and to build a ReviewListAdapter for the RecyclerView. Every item gets equal left,
 * right and bottom spacing, and only the first item also gets top spacing. The options menu is
 * emptied and replaced by a title alone.
 */
package com.galdavo.mobile.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galdavo.mobile.api.data.Review
import com.galdavo.mobile.fragment.base.BaseFragment
import com.galdavo.mobile.util.ui.view.adapter.ReviewListAdapter


import common.R as CommonR

import app.callback.LoginStatusCallback

import app.R

import java.util.ArrayList

/**
 * shows a list of [Review]s for the extended listing
 */
class ReviewsFragment : BaseFragment(), LoginStatusCallback {

    /**
     * Stays null until onCreate finds arguments, and is then handed to the adapter as it is.
     */
    private var reviewList: List<Review>? = null
    /**
     * Stays 0 when no arguments were set, which leaves the rating bar showing 0.
     */
    private var avgRating = 0f

    companion object {
        private const val ARG_KEY_REVIEW_LIST = "reviewList"
        private const val ARG_KEY_AVG_RATING = "averageRating"

        /**
         * Both values travel in the arguments Bundle so they are still there if the system
         * recreates the fragment; the list is an ArrayList because putSerializable needs a
         * Serializable value.
         */
        fun newInstance(reviewList: ArrayList<Review>, avgRating: Float) =
            ReviewsFragment().apply {
                this.arguments = Bundle().apply {
                    putFloat(ARG_KEY_AVG_RATING, avgRating)
                    putSerializable(ARG_KEY_REVIEW_LIST, reviewList)
                }
            }
    }

    override fun getScreenName(): String? = null
    override fun usersLoggedInStatusChanged() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Read only when arguments exist, using the same keys that newInstance wrote.
            reviewList = requireArguments().getSerializable(ARG_KEY_REVIEW_LIST) as ArrayList<Review>
            avgRating = requireArguments().getFloat(ARG_KEY_AVG_RATING)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        // Removes any items already in the menu, so this screen shows only its title.
        menu.clear()
        setActionBarTitle(getString(CommonR.string.hp_mobile_listing_combined_reviews))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.reviews_fragment, container, false).apply {
            val ratingBarView = this.findViewById<RatingBar>(R.id.combined_ratings_bar)
            ratingBarView.rating = avgRating
            val recyclerViewReviews = this.findViewById<RecyclerView>(R.id.rv_listing_extended_reviews)
            val adapter = ReviewListAdapter(
                activity,
                reviewList,
                snackBarParentView
            )
            // With nested scrolling off, the list does not pass its scroll deltas to an enclosing
            // nested-scrolling parent.
            recyclerViewReviews.isNestedScrollingEnabled = false
            recyclerViewReviews.layoutManager = LinearLayoutManager(activity)
            recyclerViewReviews.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // If small_12 resolves to 12 px, the first item gets 12 px on all four sides
                    // and each later item gets 0 on top, so neighbours sit 12 px apart rather than
                    // 24.
                    val space = this@ReviewsFragment.resources.getDimensionPixelSize(CommonR.dimen.small_12)
                    outRect.left = space
                    outRect.right = space
                    outRect.bottom = space

                    // Add top margin only for the first item to avoid double space between items
                    outRect.top = if (parent.getChildAdapterPosition(view) == 0)
                        space
                    else
                        0
                }
            })
            recyclerViewReviews.adapter = adapter
            adapter.notifyDataSetChanged()
        }
}
