/*
 * Holds one review submission as bound from JSON: a Boolean flag, reviewer, impersonator and
 * reviewee ids as strings, profile type, status, rating, service and time codes as Integers, and
 * free text for the body, location and other service.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class ReviewInfo {

	@SerializedName("pa_platform_ind")
	public Boolean paPlatformInd;
	@SerializedName("reviewer_zuid")
	public String reviewerZuid;
	@SerializedName("impersonator_zuid")
	public String impersonatorZuid;
	@SerializedName("reviewee_zuid")
	public String revieweeZuid;
	/**
	 * These Integer codes are stored as received and are not checked against any allowed set here;
	 * a JSON value with a fraction such as 4.5 makes Gson fail the parse.
	 */
	@SerializedName("reviewee_profile_type_nb")
	public Integer revieweeProfileTypeNb;
	@SerializedName("submit_status_cd")
	public Integer submitStatusCd;
	@SerializedName("rating_id")
	public Integer ratingId;
	@SerializedName("rating_value_cd")
	public Integer ratingValueCd;
	@SerializedName("service_ids")
	public List<Integer> serviceIds = null;
	@SerializedName("body_txt")
	public String bodyTxt;
	@SerializedName("service_location_txt")
	public String serviceLocationTxt;
	@SerializedName("service_time")
	public Integer serviceTime;
	@SerializedName("other_service_txt")
	public String otherServiceTxt;

	/**
	 * Prints bodyTxt in full inside quotes, so a long review body yields a long string.
	 */
	@Override
	public String toString() {
		return
				"ReviewInfo{"
				+ "paPlatformInd='" + paPlatformInd + '\''
				+ ", reviewerZuid='" + reviewerZuid + '\''
				+ ", impersonatorZuid='" + impersonatorZuid + '\''
				+ ", revieweeZuid='" + revieweeZuid + '\''
				+ ", revieweeProfileTypeNb='" + revieweeProfileTypeNb + '\''
				+ ", submitStatusCd='" + submitStatusCd + '\''
				+ ", ratingId='" + ratingId + '\''
				+ ", ratingValueCd='" + ratingValueCd + '\''
				+ ", serviceIds=" + serviceIds
				+ ", bodyTxt='" + bodyTxt + '\''
				+ ", serviceLocationTxt='" + serviceLocationTxt + '\''
				+ ", serviceTime='" + serviceTime + '\''
				+ ", otherServiceTxt='" + otherServiceTxt + '\''
				+ "}";
	}
}
