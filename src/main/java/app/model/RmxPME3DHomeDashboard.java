/*
 * Records a 3D home dashboard event, covering the model and its creator, the active filter,
 * share-link settings, download state and free-text feedback, each bound to a JSON key through
 * Gson.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class RmxPME3DHomeDashboard {

    @SerializedName("vr_model_id")
    public String vrModelId;

    /**
     * A JSON number here is kept as its literal text, so 123 becomes "123".
     */
    @SerializedName("creator_zuid")
    public String creatorZuid;

    @SerializedName("creator_is_admin_ind")
    public Boolean creatorIsAdmin;

    @SerializedName("filter_value_txt")
    public String filterValue;

    @SerializedName("share_link_state_value_txt")
    public String shareLinkStateValue;

    @SerializedName("feedback_string")
    public String feedbackString;

    /**
     * The Boolean wrappers let an absent share-link flag stay null instead of becoming false.
     */
    @SerializedName("share_link_include_floor_plan_ind")
    public Boolean shareLinkIncludeFloorPlan;

    @SerializedName("share_link_is_mls_ready_ind")
    public Boolean shareLinkIsMlsReady;

    @SerializedName("download_floorplan_state_cd")
    public String downloadFloorplanState;

    @Override
    public String toString() {
	    // Prints creatorZuid before vrModelId, reversing declaration order, and quotes every
	    // value, Booleans included.
	    return "RmxPME3DHomeDashboard{" +
		    "creatorZuid='" + creatorZuid + '\'' +
		    ", vrModelId='" + vrModelId + '\'' +
		    ", creatorIsAdminInd='" + creatorIsAdmin + '\'' +
		    ", filterValueTxt='" + filterValue + '\'' +
		    ", shareLinkStateValueTxt='" + shareLinkStateValue + '\'' +
		    ", shareLinkIsMlsReadyInd='" + shareLinkIsMlsReady + '\'' +
		    ", shareLinkIncludeFloorPlanInd='" + shareLinkIncludeFloorPlan + '\'' +
		    ", downloadFloorplanStateCd='" + downloadFloorplanState + '\'' +
		    ", feedbackString='" + feedbackString + '\'' +
		    '}';
    }
}
