/*
 * Holds a lot's average star level and its list of Review objects, filled from a JSON object.
 * fromJSONObject reads the average with org.json and turns each array element into a Review
 * through Gson, logging any element that cannot be read and going on with the rest.
 */
package com.galdavo.mobile.api.data;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotIdReviews implements Serializable {

    private static final String TAG = "LotIdReviews";

    private Integer averageStarLevel;
    private List<Review> reviews = new ArrayList<>();

    public LotIdReviews() {
    }

    public LotIdReviews(Integer averageStarLevel, List<Review> reviews) {
        this.averageStarLevel = averageStarLevel;
        this.reviews = reviews;
    }

    /**
     * Returns a new instance; it also overwrites this instance's average, but not its reviews. A
     * missing or unparsable averageStarLevel gives 0 through optInt, and a missing reviews array
     * gives an empty list.
     */
    public LotIdReviews fromJSONObject(JSONObject json) {
        averageStarLevel = json.optInt("averageStarLevel");

        Gson gson = new Gson();
        JSONArray reviewArray = json.optJSONArray("reviews");
        List<Review> reviews = new ArrayList<>();
        if (reviewArray != null) {
            for (int i = 0; i < reviewArray.length(); i++) {
                try {
                    reviews.add(gson.fromJson(reviewArray.get(i).toString(), Review.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.error(TAG, " Not able to retrieve reviews");
                }
            }
        }
        return new LotIdReviews(averageStarLevel, reviews);
    }

    public Integer getAverageStarLevel() {
        return averageStarLevel;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public void setAverageStarLevel(Integer averageStarLevel) {
        this.averageStarLevel = averageStarLevel;
    }

    public void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }
}
