/*
 * Bundles a list of reviews with their summary and an offset so the set can be passed between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor must write
 * and read the same three values in the same order, or the rebuilt object gets mismatched data.
 */
package com.galdavo.mobile.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReviewWrapper implements Parcelable {
    private ReviewsSummary reviewsSummary;
    private Integer offset;
    private List<Review> reviews;

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getOffset() {
        return offset;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public ReviewsSummary getReviewsSummary() {
        return reviewsSummary;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }

    public void setReviewsSummary(ReviewsSummary reviewsSummary) {
        this.reviewsSummary = reviewsSummary;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is summary, offset, reviews; writeValue keeps a null offset as null, and
        // writeList writes each Review through its Serializable form.
        dest.writeParcelable(reviewsSummary, flags);
        dest.writeValue(offset);
        dest.writeList(reviews);
    }

    public ReviewWrapper(ReviewsSummary reviewsSummary, Integer offset, List<Review> reviews) {
        this.reviewsSummary = reviewsSummary;
        this.offset = offset;
        this.reviews = reviews;
    }

    public ReviewWrapper() {
    }

    private ReviewWrapper(Parcel in) {
        this.reviewsSummary = in.readParcelable(ReviewsSummary.class.getClassLoader());
        this.offset = (Integer) in.readValue(Integer.class.getClassLoader());
        // readList appends to the list it is given, so a new ArrayList is made first; the Review
        // class loader lets the Serializable elements be resolved.
        this.reviews = new ArrayList<>();
        in.readList(this.reviews, Review.class.getClassLoader());
    }


    public static final Creator<ReviewWrapper> CREATOR = new Creator<ReviewWrapper>() {
        public ReviewWrapper createFromParcel(Parcel source) {
            return new ReviewWrapper(source);
        }

        public ReviewWrapper[] newArray(int size) {
            return new ReviewWrapper[size];
        }
    };
}
