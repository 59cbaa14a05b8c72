/*
 * Describes the state of a search map for Gson. It holds the zoom level, whether the map and the
 * list are visible, the four bounding coordinates, the selected regions, the selection code, and
 * the zpids, schools and school districts displayed. Several keys are kept as @Deprecated fields,
 * so they are still read, written and printed alongside the plural keys.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class SearchMap {

  // -------- deprecated attributes ---------
  @SerializedName("selected_region_txt")
  @Deprecated
  public String selectedRegionTxt;

  /**
   * schoolId and schoolIds are separate keys, and nothing copies one into the other, so filling
   * one leaves the other null.
   */
  @SerializedName("school_id")
  @Deprecated
  public List<String> schoolId = null;

  @SerializedName("school_ids")
  @Deprecated
  public List<String> schoolIds = null;

  @SerializedName("displayed_school_id")
  @Deprecated
  public List<String> displayedSchoolId = null;

  /**
   * String, so Gson reads a JSON number such as 12 as the text "12", and no numeric range applies.
   */
  @SerializedName("map_zoom_level_nb")
  public String mapZoomLevelNb;

  /**
   * Map and list visibility are independent Booleans; both may be true, false or null.
   */
  @SerializedName("map_visible_ind")
  public Boolean mapVisibleInd;

  @SerializedName("list_visible_ind")
  public Boolean listVisibleInd;

  /**
   * Boxed Doubles with no ordering check between west and east or between south and north; values
   * pass as given, null included.
   */
  @SerializedName("map_bounds_west_nb")
  public Double mapBoundsWestNb;

  @SerializedName("map_bounds_east_nb")
  public Double mapBoundsEastNb;

  @SerializedName("map_bounds_south_nb")
  public Double mapBoundsSouthNb;

  @SerializedName("map_bounds_north_nb")
  public Double mapBoundsNorthNb;

  /**
   * Plural list kept beside the deprecated single selectedRegionTxt; both keys are still mapped.
   */
  @SerializedName("selected_regions_txt")
  public List<String> selectedRegionsTxt = null;

  @SerializedName("map_selection_cd")
  public String mapSelectionCd;

  /**
   * Zpids as strings here, while AgentPastSalesInfo holds a zpid as an Integer.
   */
  @SerializedName("displayed_zpid")
  public List<String> displayedZpid = null;

  @SerializedName("displayed_school_ids")
  public List<String> displayedSchoolIds = null;

  @SerializedName("displayed_school_district_ids")
  public List<String> displayedSchoolDistrictIds = null;

  @Override
  public String toString() {
    // Output order differs from declaration order: the deprecated fields are printed next to
    // related keys rather than first.
    return "SearchMap{"
        + "mapZoomLevelNb='"
        + mapZoomLevelNb
        + '\''
        + ", mapVisibleInd='"
        + mapVisibleInd
        + '\''
        + ", listVisibleInd='"
        + listVisibleInd
        + '\''
        + ", mapBoundsWestNb='"
        + mapBoundsWestNb
        + '\''
        + ", mapBoundsEastNb='"
        + mapBoundsEastNb
        + '\''
        + ", mapBoundsSouthNb='"
        + mapBoundsSouthNb
        + '\''
        + ", mapBoundsNorthNb='"
        + mapBoundsNorthNb
        + '\''
        + ", selectedRegionTxt='"
        + selectedRegionTxt
        + '\''
        + ", selectedRegionsTxt="
        + selectedRegionsTxt
        + ", mapSelectionCd='"
        + mapSelectionCd
        + '\''
        + ", schoolId="
        + schoolId
        + ", schoolIds="
        + schoolIds
        + ", displayedZpid="
        + displayedZpid
        + ", displayedSchoolId="
        + displayedSchoolId
        + ", displayedSchoolIds="
        + displayedSchoolIds
        + ", displayedSchoolDistrictIds="
        + displayedSchoolDistrictIds
        + '}';
  }
}
