/*
 * Describes a saved-homes view, covering co-shopper identity and state, paging, listing filter and
 * sort settings, and the zpid or building-id lists shown to the main user and co-shopper. All of
 * these are mapped to JSON keys through Gson.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public final class SavedHome {

    /**
     * Integer, so a coshopper_zuid above 2147483647 or with a fractional part fails to parse.
     */
    @SerializedName("coshopper_zuid")
    public Integer coshopperZuid;

    @SerializedName("coshopper_state_txt")
    public String coshopperState;

    @SerializedName("result_page_nb")
    public Integer resultPageNb;

    @SerializedName("listing_type_filter_txt")
    public String listingTypeFilter;

    @SerializedName("sort_by_cd")
    public String sortBy;

    /**
     * sortorderAscending and sortOrder map to two separate keys. Nothing here keeps them in step,
     * so either may be set alone.
     */
    @SerializedName("sortorder_ascending_ind")
    public Boolean sortorderAscending;

    @SerializedName("sort_order_cd")
    public String sortOrder;

    @SerializedName("saved_home_zpid")
    public List<Integer> savedHomeZpid = null;

    @SerializedName("saved_home_building_ids")
    public List<String> savedHomeBuildingIds = null;

    @SerializedName("saved_home_zpid_main_user")
    public List<Integer> savedHomeZpidMainUser = null;

    @SerializedName("saved_home_zpid_coshopper")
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
