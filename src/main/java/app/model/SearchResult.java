package app.model;

import java.util.List;

@SuppressWarnings("unused")
public final class SearchResult {

  /**
   * Page number is a Double here, unlike the Integer page number in AgentFinderInfo.
   */
  @l9.c_2("result_page_nb")
  public Double resultPageNb;

  /**
   * Id lists hold Strings and default to null; a null list and an empty list print differently.
   */
  @l9.c_2("all_returned_zpid")
  public List<String> allReturnedZpid = null;

  @l9.c_2("current_page_returned_zpid")
  public List<String> currentPageReturnedZpid = null;

  @l9.c_2("visible_zpid")
  public List<String> visibleZpid = null;

  @l9.c_2("visible_building_ids")
  public List<String> visibleBuildingIds = null;

  @l9.c_2("sort_by_cd")
  public String sortByCd;

  @l9.c_2("sortorder_ascending_ind")
  public Boolean sortorderAscendingInd;

  @l9.c_2("ad_displayed_ind")
  public Boolean adDisplayedInd;

  @l9.c_2("ad_id")
  public String adId;

  @l9.c_2("tracing_id")
  public String tracingId;

  /**
   * Image ids are Integers, unlike the String id lists above.
   */
  @l9.c_2("displayed_image_ids")
  public List<Integer> displayedImageIds = null;

  /**
   * Flex spot types and values are separate lists; nothing here keeps their lengths equal.
   */
  @l9.c_2("displayed_flex_spot_types")
  public List<String> displayedFlexSpotTypes = null;

  @l9.c_2("displayed_flex_spot_values")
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
