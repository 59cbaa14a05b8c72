/*
 * Holds user and household identifiers plus two percentile numbers, bound to JSON keys by Gson's
 * @SerializedName. webviewGuid is private and has no accessor, so outside code cannot assign it
 * directly, and Gson sets it by reflection.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class UserInformation {
  /**
   * User ID.
   */
  @SerializedName("zuid")
  public String zuid;

  /**
   * Household ID.
   */
  @SerializedName("guid")
  public String guid;

  /**
   * lb percentile nb.
   */
  @SerializedName("lb_percentile_nb")
  public Integer lbPercentileNb;

  /**
   * lbs percentile nb.
   */
  @SerializedName("lbs_percentile_nb")
  public Integer lbsPercentileNb;

  /**
   * Guid used by the web view.
   */
  @SerializedName("webview_guid")
  private String webviewGuid;

  @Override
  public String toString() {
    // webviewGuid is printed here even though no accessor exposes it.
    return "UserInformation{" + "zuid='" + zuid + '\''
        + ", guid='" + guid + '\'' + ", lbPercentileNb='"
        + lbPercentileNb + '\'' + ", lbsPercentileNb='"
        + lbsPercentileNb + '\'' + ", webviewGuid='"
        + webviewGuid + '\'' + '}';
  }
}
