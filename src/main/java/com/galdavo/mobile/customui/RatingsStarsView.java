/*
 * Compound view that shows a star rating bar and a review-count label for one LotIdReviews.
 * setLotIdReviews only stores the average star level and the count, and nothing is drawn until
 * updateViews copies them into the child views, so callers must call the setter and then
 * updateViews.
 */
package com.galdavo.mobile.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.galdavo.mobile.api.data.LotIdReviews;

import app.resources4.IdRes;
import res.LayoutRes;
import app.resources4.StringRes;

public class RatingsStarsView extends RelativeLayout {

    private final Context context;
    private RatingBar ratingBar;
    private CustomFontTextView reviewCountView;
    private long reviewCount;
    private int averageStars;

    public RatingsStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initViews(context);
    }

    private void initViews(Context context) {

        View.inflate(context, LayoutRes.ratings_stars_view, this);

        ratingBar = (RatingBar) findViewById(IdRes.rating_bar);
        reviewCountView = (CustomFontTextView) findViewById(IdRes.review_count);
    }

    public void updateViews() {

        reviewCountView.setText(context.getString(StringRes.review_count, Long.valueOf(reviewCount)));
        ratingBar.setRating(averageStars);
    }

    public void setLotIdReviews(LotIdReviews lotIdReviews) {

        this.averageStars = lotIdReviews.getAverageStarLevel();
        // The count is the number of entries in the reviews list; with no setter call it stays 0
        // and the bar shows 0 stars.
        this.reviewCount = lotIdReviews.getReviews().size();

    }
}
