/*
 * Holds the state of a tour list screen: how many tours are shown, the search text, sort and date
 * filter, and a set of Boolean filter flags. Each is bound to a JSON key through Gson, and
 * toString prints them for logging.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class RmxTourList {

    /**
     * A boxed Integer, so an absent tour_cnt stays null and can be told apart from a list of zero
     * tours.
     */
    @SerializedName("tour_cnt")
    public Integer tourCount;

    @SerializedName("search_txt")
    public String searchText;

    @SerializedName("sort_option_txt")
    public String sortOption;

    @SerializedName("date_filter_type_txt")
    public String dateFilterType;

    /**
     * These flags are Boolean wrappers. Gson sets true or false only when the key is present and
     * leaves the rest null.
     */
    @SerializedName("tour_missing_address_ind")
    public Boolean tourMissingAddress;

    @SerializedName("tour_in_progress_ind")
    public Boolean tourInProgress;

    @SerializedName("tour_error_ind")
    public Boolean tourError;

    @SerializedName("tour_private_ind")
    public Boolean tourPrivate;

    @SerializedName("tour_posted_ind")
    public Boolean tourPosted;

    @SerializedName("virtual_tours_with_floor_plans_ind")
    public Boolean virtualToursWithFloorPlans;

    @SerializedName("virtual_tours_only_ind")
    public Boolean virtualToursOnly;

    @Override
    public String toString() {
	return "RmxTourList{" +
		"tourCnt='" + tourCount + '\'' +
		", searchTxt='" + searchText + '\'' +
		", sortOptionTxt='" + sortOption + '\'' +
		", dateFilterTypeTxt='" + dateFilterType + '\'' +
		", tourMissingAddressInd='" + tourMissingAddress + '\'' +
		", tourInProgressInd='" + tourInProgress + '\'' +
		", tourErrorInd='" + tourError + '\'' +
		", tourPrivateInd='" + tourPrivate + '\'' +
		", tourPostedInd='" + tourPosted + '\'' +
		", virtualToursWithFloorPlansInd='" + virtualToursWithFloorPlans + '\'' +
		", virtualToursOnlyInd='" + virtualToursOnly + '\'' +
		'}';
    }
}
