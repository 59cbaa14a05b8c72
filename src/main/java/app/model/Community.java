/*
 * Describes one community record, with lead and tour flags, location names and ids, and lists of
 * related homes, plans, lots and communities, all bound by Gson to the JSON keys in the
 * annotations. Several values can arrive twice, once under a deprecated key and once under a newer
 * key, sometimes with a different type, and the two are never reconciled here. Every field is
 * nullable, so an absent key leaves null.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class Community  {

	/**
	 * plid is an Integer while targetCommunityPlid is a String, so comparing them needs an
	 * explicit conversion; a JSON number outside the int range or with a fraction makes Gson fail
	 * the whole parse.
	 */
	@SerializedName("plid")
	public Integer plid ;
	@SerializedName("sell_state")
	public String sellState;
	@SerializedName("are_pa_tour_leads_enabled")
	public Boolean arePaTourLeadsEnabled;
	@SerializedName("are_pa_email_leads_enabled")
	public Boolean arePaEmailLeadsEnabled;
	@SerializedName("are_pa_phone_leads_enabled")
	public Boolean arePaPhoneLeadsEnabled;
	@SerializedName("tour_status")
	public Boolean tourStatus;
	/**
	 * The deprecated city and state keys fill legacyCity and legacyState, while the current values
	 * come only from city_nm and state_cd, so reading one pair never fills the other.
	 */
	@SerializedName("city")
	@Deprecated
	public String legacyCity;
	@SerializedName("state")
	@Deprecated
	public String legacyState;
	@SerializedName("city_nm")
	public String cityNm;
	@SerializedName("state_cd")
	public String stateCd;
	/**
	 * As an Integer this drops leading zeros: a JSON string "02134" is parsed by Gson to 2134,
	 * whereas zipCd keeps the text "02134".
	 */
	@SerializedName("zipcode")
	@Deprecated
	public Integer legacyZipcode;
	@SerializedName("zip_cd")
	public String zipCd ;
	@SerializedName("available_homes_in_community")
	public List<Integer> availableHomesInCommunity = null;
	@SerializedName("buildable_plans_in_community")
	public List<Integer> buildablePlansInCommunity = null;
	@SerializedName("available_lots_in_community")
	public List<Integer> availableLotsInCommunity = null;
	/**
	 * The deprecated list holds strings while otherAvailableCommunities holds Integers under a
	 * different key, so merging the two means converting each element.
	 */
	@SerializedName("other_available_comms")
	@Deprecated
	public List<String> otherAvailableComms = null;
	@SerializedName("other_available_communities")
	public List<Integer> otherAvailableCommunities = null;
	@SerializedName("nearby_comms_plids")
	public List<Integer> nearbyCommsPlids = null;
	@SerializedName("target_property_zpid")
	public Integer targetPropertyZpid ;
	@SerializedName("target_community_plid")
	public String targetCommunityPlid;
	@SerializedName("billing_id")
	public String billingId;
	@SerializedName("coming_soon_inferred_ind")
	public Boolean comingSoonInferredInd;
	@SerializedName("virtual_tour_booking_enabled_ind")
	public Boolean virtualTourBookingEnabledInd;
	@SerializedName("in_person_tour_booking_enabled_ind")
	public Boolean inPersonTourBookingEnabledInd;
	@SerializedName("neighborhood_id")
	public Integer neighborhoodId;
	@SerializedName("city_id")
	public Integer cityId;
	@SerializedName("state_id")
	public Integer stateId;
	@SerializedName("county_id")
	public Integer countyId;
	@SerializedName("county_nm")
	public String countyNm;
	@SerializedName("neighborhood_nm")
	public String neighborhoodNm;

	/**
	 * Labels the three legacy fields by their JSON keys (city, state, zipcode) rather than their
	 * field names, and quotes every scalar, e.g. plid='42'.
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
