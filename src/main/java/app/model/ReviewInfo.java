package app.model;

import java.util.List;

public final class ReviewInfo {

	/**
	 * The zuid fields are Strings, while the profile type, status and rating are Integer codes.
	 * This class does not define what those codes mean.
	 */
	@l9.c_2("pa_platform_ind")
	public Boolean paPlatformInd;
	@l9.c_2("reviewer_zuid")
	public String reviewerZuid;
	/**
	 * This sits beside reviewerZuid, and either one may be null on its own.
	 */
	@l9.c_2("impersonator_zuid")
	public String impersonatorZuid;
	@l9.c_2("reviewee_zuid")
	public String revieweeZuid;
	@l9.c_2("reviewee_profile_type_nb")
	public Integer revieweeProfileTypeNb;
	@l9.c_2("submit_status_cd")
	public Integer submitStatusCd;
	@l9.c_2("rating_id")
	public Integer ratingId;
	@l9.c_2("rating_value_cd")
	public Integer ratingValueCd;
	@l9.c_2("service_ids")
	public List<Integer> serviceIds = null;
	@l9.c_2("body_txt")
	public String bodyTxt;
	@l9.c_2("service_location_txt")
	public String serviceLocationTxt;
	/**
	 * This is an Integer, and no unit is fixed here.
	 */
	@l9.c_2("service_time")
	public Integer serviceTime;
	@l9.c_2("other_service_txt")
	public String otherServiceTxt;

	/**
	 * serviceIds prints unquoted as a list. Every other value is quoted.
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
