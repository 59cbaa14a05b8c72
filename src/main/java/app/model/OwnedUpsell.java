/*
 * Wraps a single request id string that Gson maps to the request_id JSON key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class OwnedUpsell {

  /**
   * ID for an upsell request/click.
   */
  @SerializedName("request_id")
  public String requestId;

  @Override
  public String toString() {
    return "OwnedUpsell{" + "requestId='" + requestId + '\'' + '}';
  }
}
