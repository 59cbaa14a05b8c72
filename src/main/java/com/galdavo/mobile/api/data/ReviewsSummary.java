/*
 * Holds totals for a set of reviews (average star level, review counts and a type string) and
 * makes them Parcelable so ReviewWrapper can nest it with writeParcelable. Writing and reading go
 * through writeToParcel and the private Parcel constructor, which must handle the four fields in
 * one shared order.
 */
package com.galdavo.mobile.api.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewsSummary implements Parcelable {
    private Float averageStarLevel;
    private Long numReviews;
    private Integer numTextReviews;
    private String reviewType;

    @Override
    public int describeContents() {
        return 0;
    }

    public Float getAverageStarLevel() {
        return averageStarLevel;
    }

    public Long getNumReviews() {
        return numReviews;
    }

    public Integer getNumTextReviews() {
        return numTextReviews;
    }

    public String getReviewType() {
        return reviewType;
    }

    public void setAverageStarLevel(Float averageStarLevel) {
        this.averageStarLevel = averageStarLevel;
    }

    public void setNumReviews(Long numReviews) {
        this.numReviews = numReviews;
    }

    public void setNumTextReviews(Integer numTextReviews) {
        this.numTextReviews = numTextReviews;
    }

    public void setReviewType(String reviewType) {
        this.reviewType = reviewType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each boxed number with its type, so a null count or average survives the
        // trip and comes back as null instead of zero; writeString also carries null.
        dest.writeValue(averageStarLevel);
        dest.writeValue(numReviews);
        dest.writeValue(numTextReviews);
        dest.writeString(reviewType);

    }

    public ReviewsSummary(Float averageStarLevel, Long numReviews, Integer numTextReviews, String reviewType) {
        this.averageStarLevel = averageStarLevel;
        this.numReviews = numReviews;
        this.numTextReviews = numTextReviews;
        this.reviewType = reviewType;
    }

    public ReviewsSummary() {
    }

    private ReviewsSummary(Parcel in) {
        // Casts match the types written; reading in another order would make these casts fail with
        // ClassCastException.
        this.averageStarLevel = (Float) in.readValue(Float.class.getClassLoader());
        this.numReviews = (Long) in.readValue(Long.class.getClassLoader());
        this.numTextReviews = (Integer) in.readValue(Integer.class.getClassLoader());
        this.reviewType = in.readString();
    }


    /**
     * Used by Parcel.readParcelable in ReviewWrapper to rebuild the summary.
     */
    public static final Creator<ReviewsSummary> CREATOR = new Creator<ReviewsSummary>() {
        public ReviewsSummary createFromParcel(Parcel source) {
            return new ReviewsSummary(source);
        }

        public ReviewsSummary[] newArray(int size) {
            return new ReviewsSummary[size];
        }
    };
}
