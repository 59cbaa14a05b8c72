/*
 * Carries a single provider listing id string for Gson; while unset, it is omitted from the JSON
 * and prints as 'null'.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class RentalsImpression {

    @SerializedName("provider_listing_id")
    public String providerListingId;

    @Override
    public String toString() {
        return "RentalsImpression{" +
                "providerListingId='" + providerListingId + '\'' +
                '}';
    }
}
