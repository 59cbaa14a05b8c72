package app.model;

import app.json.JsonKey;

import java.util.List;

/**
 * The four id lists start null, not empty. zpids are Integers here, while building ids are
 * Strings.
 */
@SuppressWarnings("unused")
public final class SavedHome {

    /**
     * An Integer caps at 2,147,483,647. RmxPME3DHomeDashboard holds its zuid as a String instead.
     */
    @JsonKey("coshopper_zuid")
    public Integer coshopperZuid;

    @JsonKey("coshopper_state_txt")
    public String coshopperState;

    @JsonKey("result_page_nb")
    public Integer resultPageNb;

    @JsonKey("listing_type_filter_txt")
    public String listingTypeFilter;

    @JsonKey("sort_by_cd")
    public String sortBy;

    /**
     * Sort direction appears twice, as a Boolean here and as a code below. Nothing here ties the
     * two together, so both may be set.
     */
    @JsonKey("sortorder_ascending_ind")
    public Boolean sortorderAscending;

    @JsonKey("sort_order_cd")
    public String sortOrder;

    @JsonKey("saved_home_zpid")
    public List<Integer> savedHomeZpid = null;

    @JsonKey("saved_home_building_ids")
    public List<String> savedHomeBuildingIds = null;

    @JsonKey("saved_home_zpid_main_user")
    public List<Integer> savedHomeZpidMainUser = null;

    @JsonKey("saved_home_zpid_coshopper")
    public List<Integer> savedHomeZpidCoshopper = null;

    @Override
    public String toString() {
	return "SavedHome{" +
		"savedHomeZpid=" + savedHomeZpid +
		", savedHomeBuildingIds=" + savedHomeBuildingIds +
		", savedHomeZpidMainUser=" + savedHomeZpidMainUser +
		", savedHomeZpidCoshopper=" + savedHomeZpidCoshopper +
		", coshopperZuid='" + coshopperZuid + '\'' +
		", coshopperStateTxt='" + coshopperState + '\'' +
		", resultPageNb='" + resultPageNb + '\'' +
		", listingTypeFilterTxt='" + listingTypeFilter + '\'' +
		", sortByCd='" + sortBy + '\'' +
		", sortorderAscendingInd='" + sortorderAscending + '\'' +
		", sortOrderCd='" + sortOrder + '\'' +
		'}';
    }
}
