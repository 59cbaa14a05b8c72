package app.model;

import java.util.List;

/**
 * Deprecated fields are still declared and printed by toString, so removing one also changes log
 * output.
 */
@SuppressWarnings("unused")
public final class SearchMap {

  // -------- deprecated attributes ---------
  @l9.c_2("selected_region_txt")
  @Deprecated
  public String selectedRegionTxt;

  /**
   * Singular and plural school fields coexist; both default to null, not to an empty list.
   */
  @l9.c_2("school_id")
  @Deprecated
  public List<String> schoolId = null;

  @l9.c_2("school_ids")
  @Deprecated
  public List<String> schoolIds = null;

  @l9.c_2("displayed_school_id")
  @Deprecated
  public List<String> displayedSchoolId = null;

  /**
   * Zoom level is held as a String, not a number.
   */
  @l9.c_2("map_zoom_level_nb")
  public String mapZoomLevelNb;

  @l9.c_2("map_visible_ind")
  public Boolean mapVisibleInd;

  @l9.c_2("list_visible_ind")
  public Boolean listVisibleInd;

  /**
   * Bounds are boxed Doubles; any side may stay null while the others are set.
   */
  @l9.c_2("map_bounds_west_nb")
  public Double mapBoundsWestNb;

  @l9.c_2("map_bounds_east_nb")
  public Double mapBoundsEastNb;

  @l9.c_2("map_bounds_south_nb")
  public Double mapBoundsSouthNb;

  @l9.c_2("map_bounds_north_nb")
  public Double mapBoundsNorthNb;

  @l9.c_2("selected_regions_txt")
  public List<String> selectedRegionsTxt = null;

  @l9.c_2("map_selection_cd")
  public String mapSelectionCd;

  @l9.c_2("displayed_zpid")
  public List<String> displayedZpid = null;

  @l9.c_2("displayed_school_ids")
  public List<String> displayedSchoolIds = null;

  @l9.c_2("displayed_school_district_ids")
  public List<String> displayedSchoolDistrictIds = null;

  @Override
  public String toString() {
    // Fields print in a different order than declared, with the deprecated ones mixed in.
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
