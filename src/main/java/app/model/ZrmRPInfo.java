/*
 * Wraps one string naming where a funnel started, which Gson maps to the funnel_starting_point_txt
 * key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ZrmRPInfo {

  /**
   * RP funnel starting point name.
   */
  @SerializedName("funnel_starting_point_txt")
  public String funnelStartingPointTxt;

  @Override
  public String toString() {
    return "ZrmRPInfo{"
        + "funnelStartingPointTxt='" + funnelStartingPointTxt + '\'' + '}';
  }
}
