/*
 * Wraps a single listing id string under the listing_id JSON key for Gson.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class Demolisting {

  @SerializedName("listing_id")
  public String listingId;

  @Override
  public String toString() {
    return "Demolisting{" + "listingId='" + listingId + '\'' + '}';
  }
}
