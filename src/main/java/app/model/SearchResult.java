/*
 * Describes one page of search results for Gson. It holds the page number, the zpids returned
 * overall, on this page and visible, the sort settings, ad display, a tracing id, and the images
 * and flex spots displayed. No code links the separate id lists, so consistency between them
 * depends on whoever fills them.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class SearchResult {

  /**
   * Double, unlike the Integer page number in AgentFinderInfo; Gson reads JSON 2 as 2.0, which
   * toString prints as '2.0'.
   */
  @SerializedName("result_page_nb")
  public Double resultPageNb;

  /**
   * The all, current-page and visible lists are independent; nothing checks that visible ids are a
   * subset of those returned.
   */
  @SerializedName("all_returned_zpid")
  public List<String> allReturnedZpid = null;

  @SerializedName("current_page_returned_zpid")
  public List<String> currentPageReturnedZpid = null;

  @SerializedName("visible_zpid")
  public List<String> visibleZpid = null;

  @SerializedName("visible_building_ids")
  public List<String> visibleBuildingIds = null;

  @SerializedName("sort_by_cd")
  public String sortByCd;

  /**
   * Null when the key is absent, so the sort direction is then unknown rather than descending.
   */
  @SerializedName("sortorder_ascending_ind")
  public Boolean sortorderAscendingInd;

  /**
   * adDisplayedInd and adId are not linked, so an id may be present while the flag is false or
   * null.
   */
  @SerializedName("ad_displayed_ind")
  public Boolean adDisplayedInd;

  @SerializedName("ad_id")
  public String adId;

  @SerializedName("tracing_id")
  public String tracingId;

  /**
   * Integers here, while the other id lists in this class hold strings.
   */
  @SerializedName("displayed_image_ids")
  public List<Integer> displayedImageIds = null;

  /**
   * Types and values are two separate lists, and no length check ties entry i of one to entry i of
   * the other.
   */
  @SerializedName("displayed_flex_spot_types")
  public List<String> displayedFlexSpotTypes = null;

  @SerializedName("displayed_flex_spot_values")
  public List<String> displayedFlexSpotValues = null;

  @Override
  public String toString() {
    return "SearchResult{"
        + "resultPageNb='"
        + resultPageNb
        + '\''
        + ", allReturnedZpid="
        + allReturnedZpid
        + ", currentPageReturnedZpid="
        + currentPageReturnedZpid
        + ", visibleZpid="
        + visibleZpid
        + ", visibleBuildingIds="
        + visibleBuildingIds
        + ", sortByCd='"
        + sortByCd
        + '\''
        + ", sortorderAscendingInd='"
        + sortorderAscendingInd
        + '\''
        + ", adDisplayedInd='"
        + adDisplayedInd
        + '\''
        + ", adId='"
        + adId
        + '\''
        + ", tracingId='"
        + tracingId
        + '\''
        + ", displayedImageIds="
        + displayedImageIds
        + ", displayedFlexSpotTypes="
        + displayedFlexSpotTypes
        + ", displayedFlexSpotValues="
        + displayedFlexSpotValues
        + '}';
  }
}
