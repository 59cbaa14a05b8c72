package app.model;

import json.JsonName;

/**
 * webviewGuid is private and has neither setter nor getter here, so within this class only
 * toString reads it. The percentile fields are Integer and have no range check.
 */
public final class UserInformation {
  /**
   * User ID.
   */
  @JsonName("zuid")
  public String zuid;

  /**
   * Household ID.
   */
  @JsonName("guid")
  public String guid;

  /**
   * lb percentile nb.
   */
  @JsonName("lb_percentile_nb")
  public Integer lbPercentileNb;

  /**
   * lbs percentile nb.
   */
  @JsonName("lbs_percentile_nb")
  public Integer lbsPercentileNb;

  /**
   * Guid used by the web view.
   */
  @JsonName("webview_guid")
  private String webviewGuid;

  @Override
  public String toString() {
    return "UserInformation{" + "zuid='" + zuid + '\''
        + ", guid='" + guid + '\'' + ", lbPercentileNb='"
        + lbPercentileNb + '\'' + ", lbsPercentileNb='"
        + lbsPercentileNb + '\'' + ", webviewGuid='"
        + webviewGuid + '\'' + '}';
  }
}
