package app.model;

import java.util.List;

public final class Community  {

	/**
	 * plid is an Integer, but targetCommunityPlid below is a String. Convert one side before
	 * comparing them.
	 */
	@l9.c_2("plid")
	public Integer plid ;
	@l9.c_2("sell_state")
	public String sellState;
	@l9.c_2("are_pa_tour_leads_enabled")
	public Boolean arePaTourLeadsEnabled;
	@l9.c_2("are_pa_email_leads_enabled")
	public Boolean arePaEmailLeadsEnabled;
	@l9.c_2("are_pa_phone_leads_enabled")
	public Boolean arePaPhoneLeadsEnabled;
	@l9.c_2("tour_status")
	public Boolean tourStatus;
	/**
	 * The deprecated city, state and zipcode fields keep the bare names. cityNm, stateCd and zipCd
	 * are their non-deprecated counterparts.
	 */
	@l9.c_2("city")
	@Deprecated
	public String legacyCity;
	@l9.c_2("state")
	@Deprecated
	public String legacyState;
	@l9.c_2("city_nm")
	public String cityNm;
	@l9.c_2("state_cd")
	public String stateCd;
	/**
	 * The legacy zip is an Integer, so a zip like "02134" becomes 2134 and loses its leading zero.
	 * zipCd keeps it as a String.
	 */
	@l9.c_2("zipcode")
	@Deprecated
	public Integer legacyZipcode;
	@l9.c_2("zip_cd")
	public String zipCd ;
	@l9.c_2("available_homes_in_community")
	public List<Integer> availableHomesInCommunity = null;
	@l9.c_2("buildable_plans_in_community")
	public List<Integer> buildablePlansInCommunity = null;
	@l9.c_2("available_lots_in_community")
	public List<Integer> availableLotsInCommunity = null;
	/**
	 * This deprecated String list sits beside the Integer list otherAvailableCommunities.
	 */
	@l9.c_2("other_available_comms")
	@Deprecated
	public List<String> otherAvailableComms = null;
	@l9.c_2("other_available_communities")
	public List<Integer> otherAvailableCommunities = null;
	@l9.c_2("nearby_comms_plids")
	public List<Integer> nearbyCommsPlids = null;
	@l9.c_2("target_property_zpid")
	public Integer targetPropertyZpid ;
	@l9.c_2("target_community_plid")
	public String targetCommunityPlid;
	@l9.c_2("billing_id")
	public String billingId;
	@l9.c_2("coming_soon_inferred_ind")
	public Boolean comingSoonInferredInd;
	@l9.c_2("virtual_tour_booking_enabled_ind")
	public Boolean virtualTourBookingEnabledInd;
	@l9.c_2("in_person_tour_booking_enabled_ind")
	public Boolean inPersonTourBookingEnabledInd;
	@l9.c_2("neighborhood_id")
	public Integer neighborhoodId;
	@l9.c_2("city_id")
	public Integer cityId;
	@l9.c_2("state_id")
	public Integer stateId;
	@l9.c_2("county_id")
	public Integer countyId;
	@l9.c_2("county_nm")
	public String countyNm;
	@l9.c_2("neighborhood_nm")
	public String neighborhoodNm;

	/**
	 * toString labels the legacy fields city, state and zipcode, not with their Java names.
	 */
	@Override
	public String toString() {
		return "Community{" +
				"plid='" + plid + '\'' +
				", sellState='" + sellState + '\'' +
				", arePaTourLeadsEnabled='" + arePaTourLeadsEnabled + '\'' +
				", arePaEmailLeadsEnabled='" + arePaEmailLeadsEnabled + '\'' +
				", arePaPhoneLeadsEnabled='" + arePaPhoneLeadsEnabled + '\'' +
				", tourStatus='" + tourStatus + '\'' +
				", city='" + legacyCity + '\'' +
				", state='" + legacyState + '\'' +
				", cityNm='" + cityNm + '\'' +
				", stateCd='" + stateCd + '\'' +
				", zipcode='" + legacyZipcode + '\'' +
				", zipCd='" + zipCd + '\'' +
				", availableHomesInCommunity=" + availableHomesInCommunity +
				", buildablePlansInCommunity=" + buildablePlansInCommunity +
				", availableLotsInCommunity=" + availableLotsInCommunity +
				", otherAvailableComms=" + otherAvailableComms +
				", otherAvailableCommunities=" + otherAvailableCommunities +
				", nearbyCommsPlids=" + nearbyCommsPlids +
				", targetPropertyZpid='" + targetPropertyZpid + '\'' +
				", targetCommunityPlid='" + targetCommunityPlid + '\'' +
				", billingId='" + billingId + '\'' +
				", comingSoonInferredInd='" + comingSoonInferredInd + '\'' +
				", virtualTourBookingEnabledInd='" + virtualTourBookingEnabledInd + '\'' +
				", inPersonTourBookingEnabledInd='" + inPersonTourBookingEnabledInd + '\'' +
				", neighborhoodId='" + neighborhoodId + '\'' +
				", cityId='" + cityId + '\'' +
				", stateId='" + stateId + '\'' +
				", countyId='" + countyId + '\'' +
				", countyNm='" + countyNm + '\'' +
				", neighborhoodNm='" + neighborhoodNm + '\'' +
				'}';
	}
}
