package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * regionId and regionTypeNb are Integer here. FeedbackInfo keeps region_id as a String.
 */
public final class SrpFooterInfo {
  /**
   * text for the footer link.
   */
  @SerializedName("link_txt")
  public String linkTxt;

  /**
   * category of footer links.
   */
  @SerializedName("link_category_txt")
  public String linkCategoryTxt;

  /**
   * ID for the region.
   */
  @SerializedName("region_id")
  public Integer regionId;

  /**
   * region type nb.
   */
  @SerializedName("region_type_nb")
  public Integer regionTypeNb;

  @Override
  public String toString() {
    // Integer values are quoted like text, so 0 and null print as '0' and 'null'.
    return "SrpFooterInfo{" + "linkTxt='" + linkTxt + '\'' + ", "
        + "linkCategoryTxt='" + linkCategoryTxt + '\''
        + ", regionId='" + regionId + '\''
        + ", regionTypeNb='" + regionTypeNb + '\'' + '}';
  }
}
