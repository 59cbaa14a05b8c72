/*
 * Carries one set of search-filter settings as a Gson-mapped object. Each public field is bound by
 * @SerializedName to a fixed snake_case JSON key, so Gson fills the fields from a JSON object and
 * writes them back under the same keys. No field is primitive: a key missing from the input leaves
 * its field null, which reads as "not set" and stays distinct from false or zero. Seven settings
 * exist twice, as a deprecated field and a field with a near-identical key in another type or list
 * form, and nothing here copies values between the two. toString flattens the values into one line
 * for logging.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * There is no declared constructor, so Gson builds instances through the implicit no-arg
 * constructor and the field initializers run first. All fields are public and mutable, so any
 * holder of a reference can change the filter in place. Every serialized key in this class must
 * stay unique: adding a field whose key repeats an existing one makes Gson throw
 * IllegalArgumentException when it builds the adapter for this class.
 */
public final class SearchFilter {

    /**
     * The explicit null initializer matches the default, so an absent key or a JSON null both
     * leave null, while [] yields an empty list. With Gson's default settings null fields are left
     * out on output, so null and empty are different on the wire.
     */
    @SerializedName("user_search_terms_txt")
    public List<String> userSearchTermsTxt = null;

    /**
     * The min and max of each range are independent: either may be null alone, and no ordering
     * between them is enforced here. A JSON integer such as 250000 is read as 250000.0. Gson's
     * default configuration refuses to write NaN or an infinite Double, so such a value makes
     * serialization fail.
     */
    @SerializedName("price_range_min_amt")
    public Double priceRangeMinAmt;

    @SerializedName("price_range_max_amt")
    public Double priceRangeMaxAmt;

    /**
     * This monthly payment range and the monthly cost payment range below use separate keys and
     * separate fields, and each of the four bounds is set or left null on its own.
     */
    @SerializedName("monthly_payment_min_amt")
    public Double monthlyPaymentMinAmt;

    @SerializedName("monthly_payment_max_amt")
    public Double monthlyPaymentMaxAmt;

    @SerializedName("monthly_cost_payment_min_amt")
    public Double monthlyCostPaymentMinAmt;

    @SerializedName("monthly_cost_payment_max_amt")
    public Double monthlyCostPaymentMaxAmt;

    @SerializedName("keywords_txt")
    public List<String> keywordsTxt = null;

    @Deprecated
    @SerializedName("bed_min_cnt")
    public Double bedMinCnt;

    @Deprecated
    @SerializedName("bed_max_cnt")
    public Double bedMaxCnt;

    /**
     * These bed bounds are kept as raw text with no parsing or range check in this class, unlike
     * the Double fields above.
     */
    @SerializedName("bed_min_cnt_txt")
    public String bedMinCntTxt;

    @SerializedName("bed_max_cnt_txt")
    public String bedMaxCntTxt;

    /**
     * Each Boolean indicator has three states: true, false, or null when the key is absent.
     * Auto-unboxing a null into a boolean, for example in an if condition, throws
     * NullPointerException, so callers must check for null or compare with Boolean.TRUE.
     */
    @SerializedName("single_story_ind")
    public Boolean singleStoryInd;

    /**
     * Unlike the deprecated bed counts, this bath count is a String. bath_cnt_txt below is another
     * String under a different key.
     */
    @Deprecated
    @SerializedName("bath_cnt")
    public String bathCnt;

    @SerializedName("bath_cnt_txt")
    public String bathCntTxt;

    /**
     * Gson reads Integer fields with an integer read, so a fractional JSON number such as 1500.5,
     * or a value outside the int range, fails deserialization with JsonSyntaxException instead of
     * being rounded.
     */
    @SerializedName("sqft_min_nb")
    public Integer sqftMinNb;

    @SerializedName("sqft_max_nb")
    public Integer sqftMaxNb;

    /**
     * Lot size bounds are Doubles, so fractional values are accepted here, unlike the Integer
     * square-footage bounds above.
     */
    @SerializedName("lot_size_sqft_min_nb")
    public Double lotSizeSqftMinNb;

    @SerializedName("lot_size_sqft_max_nb")
    public Double lotSizeSqftMaxNb;

    /**
     * Built-year bounds are plain Integers. No calendar check is applied, and either bound may be
     * null on its own.
     */
    @SerializedName("built_year_min_nb")
    public Integer builtYearMinNb;

    @SerializedName("built_year_max_nb")
    public Integer builtYearMaxNb;

    @SerializedName("hoa_max_amt")
    public Double hoaMaxAmt;

    @SerializedName("hoa_ind")
    public Boolean hoaInd;

    /**
     * The JSON key uses a different word from the field name. Because the annotation pins the key,
     * renaming the Java field leaves the wire format unchanged, but editing the key string changes
     * what every producer and consumer of this JSON must use.
     */
    @SerializedName("day_on_zillow_nb")
    public Integer dayOnSiteNb;

    @SerializedName("elementary_school_ind")
    public Boolean elementarySchoolInd;

    @SerializedName("middle_school_ind")
    public Boolean middleSchoolInd;

    @SerializedName("high_school_ind")
    public Boolean highSchoolInd;

    @SerializedName("public_school_ind")
    public Boolean publicSchoolInd;

    @SerializedName("private_school_ind")
    public Boolean privateSchoolInd;

    @SerializedName("charter_school_ind")
    public Boolean charterSchoolInd;

    /**
     * Despite its suffix, this deprecated rating is a String. great_schools_rating_txt below is a
     * separate String key, and both are carried side by side.
     */
    @Deprecated
    @SerializedName("great_schools_rating_nb")
    public String greatSchoolsRatingNb;

    @SerializedName("great_schools_rating_txt")
    public String greatSchoolsRatingTxt;

    @SerializedName("unrated_school_ind")
    public Boolean unratedSchoolInd;

    @SerializedName("enable_school_ind")
    public Boolean enableSchoolInd;

    @SerializedName("only_with_photo_ind")
    public Boolean onlyWithPhotoInd;

    @SerializedName("only_price_reduction_ind")
    public Boolean onlyPriceReductionInd;

    @SerializedName("rental_pets_allowed_ind")
    public Boolean rentalPetsAllowedInd;

    @SerializedName("rent_large_pets_allowed_ind")
    public Boolean rentLargePetsAllowedInd;

    @SerializedName("rental_small_pets_allowed_ind")
    public Boolean rentalSmallPetsAllowedInd;

    @SerializedName("rental_cats_allowed_ind")
    public Boolean rentalCatsAllowedInd;

    @SerializedName("rental_parking_available_ind")
    public Boolean rentalParkingAvailableInd;

    @SerializedName("rental_in_unit_laundry_ind")
    public Boolean rentalInUnitLaundryInd;

    @SerializedName("rental_accepts_application_ind")
    public Boolean rentalAcceptsApplicationInd;

    @SerializedName("rental_income_restricted_ind")
    public Boolean rentalIncomeRestrictedInd;

    @SerializedName("rental_housing_connected_ind")
    public Boolean rentalHousingConnectedInd;

    @SerializedName("fsba_ind")
    public Boolean fsbaInd;

    @SerializedName("fsbo_ind")
    public Boolean fsboInd;

    @SerializedName("new_construction_ind")
    public Boolean newConstructionInd;

    /**
     * The key string is kept exactly as written, and the Java field name follows its spelling.
     * Correcting either the key or the field would change the JSON contract or break callers that
     * use the field.
     */
    @SerializedName("forclosure_ind")
    public Boolean forclosureInd;

    @SerializedName("coming_soon_ind")
    public Boolean comingSoonInd;

    @SerializedName("auction_ind")
    public Boolean auctionInd;

    /**
     * premarket_foreclosure_ind and premarket_preforeclosure_ind further down are two different
     * keys with two different fields. Setting one leaves the other untouched.
     */
    @SerializedName("premarket_foreclosure_ind")
    public Boolean premarketForeclosureInd;

    @SerializedName("for_rent_ind")
    public Boolean forRentInd;

    @SerializedName("recently_sold_ind")
    public Boolean recentlySoldInd;

    @SerializedName("all_homes_ind")
    public Boolean allHomesInd;

    @SerializedName("only_open_house_ind")
    public Boolean onlyOpenHouseInd;

    /**
     * As with the days field above, the key's wording differs from the field name, and only the
     * annotation string determines the JSON key.
     */
    @SerializedName("zillow_owned_ind")
    public Boolean siteOwnedInd;

    @SerializedName("pending_listing_ind")
    public Boolean pendingListingInd;

    @SerializedName("accepting_backup_offer_ind")
    public Boolean acceptingBackupOfferInd;

    @SerializedName("single_family_ind")
    public Boolean singleFamilyInd;

    @SerializedName("condo_ind")
    public Boolean condoInd;

    @SerializedName("apt_or_condo_ind")
    public Boolean aptOrCondoInd;

    @SerializedName("multi_family_ind")
    public Boolean multiFamilyInd;

    @SerializedName("apt_ind")
    public Boolean aptInd;

    @SerializedName("manufactured_ind")
    public Boolean manufacturedInd;

    @SerializedName("lot_land_ind")
    public Boolean lotLandInd;

    @SerializedName("townhouse_ind")
    public Boolean townhouseInd;

    @SerializedName("city_view_ind")
    public Boolean cityViewInd;

    @SerializedName("mountain_view_ind")
    public Boolean mountainViewInd;

    @SerializedName("water_view_ind")
    public Boolean waterViewInd;

    @SerializedName("park_view_ind")
    public Boolean parkViewInd;

    @SerializedName("seo_field_txt")
    public String seoFieldTxt;

    /**
     * This deprecated count is a Double, while parking_spot_txt below carries the same setting as
     * text under its own key.
     */
    @Deprecated
    @SerializedName("parking_spot_nb")
    public Double parkingSpotNb;

    @SerializedName("parking_spot_txt")
    public String parkingSpotTxt;

    @SerializedName("garage_ind")
    public Boolean garageInd;

    @SerializedName("ac_ind")
    public Boolean acInd;

    @SerializedName("pool_ind")
    public Boolean poolInd;

    @SerializedName("waterfront_ind")
    public Boolean waterfrontInd;

    @SerializedName("finished_basement_ind")
    public Boolean finishedBasementInd;

    @SerializedName("unfinished_basement_ind")
    public Boolean unfinishedBasementInd;

    @SerializedName("tour_3d_ind")
    public Boolean tour3dInd;

    @SerializedName("rental_multi_family_ind")
    public Boolean rentalMultiFamilyInd;

    /**
     * Dates are held as raw Strings. No parsing or format check happens here, so any text passes
     * through unchanged.
     */
    @SerializedName("rental_requested_availability_dt")
    public String rentalRequestedAvailabilityDt;

    @SerializedName("rental_not_available_ind")
    public Boolean rentalNotAvailableInd;

    @SerializedName("senior_living_ind")
    public Boolean seniorLivingInd;

    @SerializedName("age_55_plus_ind")
    public Boolean age55PlusInd;

    @SerializedName("district_id")
    public String districtId;

    @SerializedName("custom_region_txt")
    public String customRegionTxt;

    /**
     * There are four region fields: a single text and a text list here, then a deprecated single
     * String id and an Integer id list. Gson uses the declared generic type, so each id-list
     * element is read as an Integer, and a non-integral element makes the read fail.
     */
    @SerializedName("custom_regions_txt")
    public List<String> customRegionsTxt = null;

    @Deprecated
    @SerializedName("custom_region_id")
    public String customRegionId;

    @SerializedName("custom_region_ids")
    public List<Integer> customRegionIds = null;

    @SerializedName("saved_search_enrollment_id")
    public String savedSearchEnrollmentId;

    /**
     * This is another date kept as unparsed text, handled in the same way as the rental
     * availability date.
     */
    @SerializedName("move_in_dt")
    public String moveInDt;

    @SerializedName("home_type_cd")
    public List<String> homeTypeCd = null;

    @SerializedName("apartment_community_ind")
    public Boolean apartmentCommunityInd;

    @SerializedName("basement_ind")
    public Boolean basementInd;

    @SerializedName("commute_filter_txt")
    public String commuteFilterTxt;

    @SerializedName("commute_auto_complete_txt")
    public String commuteAutoCompleteTxt;

    @SerializedName("commute_mode_cd")
    public String commuteModeCd;

    @SerializedName("commute_time_of_day_txt")
    public String commuteTimeOfDayTxt;

    @SerializedName("commute_max_travel_time_txt")
    public String commuteMaxTravelTimeTxt;

    @SerializedName("affordability_filter_txt")
    public String affordabilityFilterTxt;

    /**
     * Despite its suffix, the down payment is a String. The loan term and interest rate further
     * down are Integer and Double, so the affordability inputs are read with mixed types.
     */
    @SerializedName("affordability_down_payment_nb")
    public String affordabilityDownPaymentNb;

    /**
     * This deprecated single search term is separate from the user_search_terms_txt list declared
     * first. toString prints this field first of all.
     */
    @Deprecated
    @SerializedName("user_search_term_txt")
    public String userSearchTermTxt;

    @SerializedName("understood_query_txt")
    public String understoodQueryTxt;

    @SerializedName("query_resolution_status_txt")
    public String queryResolutionStatusTxt;

    @SerializedName("region_types")
    public List<String> regionTypes = null;

    @SerializedName("search_type_txt")
    public String searchTypeTxt;

    @SerializedName("search_selection_type_txt")
    public String searchSelectionTypeTxt;

    /**
     * The selection index is an Integer. Null means no selection was recorded, which is distinct
     * from index 0.
     */
    @SerializedName("selection_index_nb")
    public Integer selectionIndexNb;

    @SerializedName("request_id")
    public String requestId;

    @SerializedName("interaction_id")
    public String interactionId;

    @SerializedName("user_typed_commute_filter_txt")
    public String userTypedCommuteFilterTxt;

    @SerializedName("commute_filter_selection_type_cd")
    public String commuteFilterSelectionTypeCd;

    /**
     * This holds the names of changed fields as plain strings. No check ties them to the field
     * names or keys of this class.
     */
    @SerializedName("changed_filter_fields")
    public List<String> changedFilterFields = null;

    @SerializedName("list_price_ind")
    public Boolean listPriceInd;

    @SerializedName("monthly_payment_ind")
    public Boolean monthlyPaymentInd;

    @SerializedName("room_for_rent_ind")
    public Boolean roomForRentInd;

    @SerializedName("school_ids")
    public List<String> schoolIds = null;

    @SerializedName("school_district_ids")
    public List<String> schoolDistrictIds = null;

    @SerializedName("school_classifications")
    public List<String> schoolClassifications = null;

    @SerializedName("city_nm")
    public String cityNm;

    @SerializedName("state_cd")
    public String stateCd;

    @SerializedName("zip_cd")
    public String zipCd;

    /**
     * The neighborhood, city and state ids are Integers, while district_id above is a String.
     * Sending a quoted or fractional id where an Integer is expected can fail the read.
     */
    @SerializedName("neighborhood_id")
    public Integer neighborhoodId;

    @SerializedName("neighborhood_nm")
    public String neighborhoodNm;

    @SerializedName("city_id")
    public Integer cityId;

    @SerializedName("state_id")
    public Integer stateId;

    @SerializedName("buy_ind")
    public Boolean buyInd;

    @SerializedName("sell_ind")
    public Boolean sellInd;

    @SerializedName("look_around_ind")
    public Boolean lookAroundInd;

    @SerializedName("poi_txt")
    public String poiTxt;

    /**
     * The loan term must be a whole number within the int range for Gson's integer read to
     * succeed, while the interest rate below accepts fractions.
     */
    @SerializedName("affordability_loan_term_nb")
    public Integer affordabilityLoanTermNb;

    @SerializedName("affordability_interest_rate_nb")
    public Double affordabilityInterestRateNb;

    @SerializedName("affordability_credit_score_txt")
    public String affordabilityCreditScoreTxt;

    @SerializedName("premarket_preforeclosure_ind")
    public Boolean premarketPreforeclosureInd;

    @SerializedName("housing_connector_ind")
    public Boolean housingConnectorInd;

    @SerializedName("see_spelling_check_ind")
    public Boolean seeSpellingCheckInd;

    @SerializedName("rental_furnished_ind")
    public Boolean rentalFurnishedInd;

    @SerializedName("rental_instant_tour_available_ind")
    public Boolean rentalInstantTourAvailableInd;

    @SerializedName("rental_short_term_lease_ind")
    public Boolean rentalShortTermLeaseInd;

    @SerializedName("rental_high_speed_internet_available_ind")
    public Boolean rentalHighSpeedInternetAvailableInd;

    @SerializedName("rental_elevator_access_available_ind")
    public Boolean rentalElevatorAccessAvailableInd;

    @SerializedName("rental_has_hardwood_floor_ind")
    public Boolean rentalHasHardwoodFloorInd;

    @SerializedName("rental_has_disabled_access_ind")
    public Boolean rentalHasDisabledAccessInd;

    @SerializedName("rental_are_utilities_included_ind")
    public Boolean rentalAreUtilitiesIncludedInd;

    @SerializedName("rental_outdoor_space_ind")
    public Boolean rentalOutdoorSpaceInd;

    @SerializedName("rental_controlled_access_ind")
    public Boolean rentalControlledAccessInd;

    @SerializedName("rental_no_pets_ind")
    public Boolean rentalNoPetsInd;


    /**
     * Builds one line in a fixed order that does not follow the declaration order, starting with
     * userSearchTermTxt, and it includes the deprecated fields. Scalars, including numbers and
     * Booleans, are wrapped in single quotes, while lists print through List.toString without
     * quotes. For example, a price minimum of 250000 and keywords pool and view give ",
     * priceRangeMinAmt='250000.0'" and ", keywordsTxt=[pool, view]".
     */
    @Override
    public String toString() {
        // A null scalar prints as 'null', which looks the same as the text "null" in a String
        // field. Any field added to the class has to be appended here by hand to appear in the
        // output.
        return "SearchFilter{" +
                "userSearchTermTxt='" + userSearchTermTxt + '\'' +
                ", userSearchTermsTxt=" + userSearchTermsTxt +
                ", priceRangeMinAmt='" + priceRangeMinAmt + '\'' +
                ", priceRangeMaxAmt='" + priceRangeMaxAmt + '\'' +
                ", monthlyPaymentMinAmt='" + monthlyPaymentMinAmt + '\'' +
                ", monthlyPaymentMaxAmt='" + monthlyPaymentMaxAmt + '\'' +
                ", monthlyCostPaymentMinAmt='" + monthlyCostPaymentMinAmt + '\'' +
                ", monthlyCostPaymentMaxAmt='" + monthlyCostPaymentMaxAmt + '\'' +
                ", keywordsTxt=" + keywordsTxt +
                ", bedMinCnt='" + bedMinCnt + '\'' +
                ", bedMaxCnt='" + bedMaxCnt + '\'' +
                ", bedMinCntTxt='" + bedMinCntTxt + '\'' +
                ", bedMaxCntTxt='" + bedMaxCntTxt + '\'' +
                ", singleStoryInd='" + singleStoryInd + '\'' +
                ", bathCnt='" + bathCnt + '\'' +
                ", bathCntTxt='" + bathCntTxt + '\'' +
                ", sqftMinNb='" + sqftMinNb + '\'' +
                ", sqftMaxNb='" + sqftMaxNb + '\'' +
                ", lotSizeSqftMinNb='" + lotSizeSqftMinNb + '\'' +
                ", lotSizeSqftMaxNb='" + lotSizeSqftMaxNb + '\'' +
                ", builtYearMinNb='" + builtYearMinNb + '\'' +
                ", builtYearMaxNb='" + builtYearMaxNb + '\'' +
                ", hoaMaxAmt='" + hoaMaxAmt + '\'' +
                ", hoaInd='" + hoaInd + '\'' +
                ", dayOnSiteNb='" + dayOnSiteNb + '\'' +
                ", elementarySchoolInd='" + elementarySchoolInd + '\'' +
                ", middleSchoolInd='" + middleSchoolInd + '\'' +
                ", highSchoolInd='" + highSchoolInd + '\'' +
                ", publicSchoolInd='" + publicSchoolInd + '\'' +
                ", privateSchoolInd='" + privateSchoolInd + '\'' +
                ", charterSchoolInd='" + charterSchoolInd + '\'' +
                ", greatSchoolsRatingNb='" + greatSchoolsRatingNb + '\'' +
                ", greatSchoolsRatingTxt='" + greatSchoolsRatingTxt + '\'' +
                ", unratedSchoolInd='" + unratedSchoolInd + '\'' +
                ", enableSchoolInd='" + enableSchoolInd + '\'' +
                ", onlyWithPhotoInd='" + onlyWithPhotoInd + '\'' +
                ", onlyPriceReductionInd='" + onlyPriceReductionInd + '\'' +
                ", rentalPetsAllowedInd='" + rentalPetsAllowedInd + '\'' +
                ", rentLargePetsAllowedInd='" + rentLargePetsAllowedInd + '\'' +
                ", rentalSmallPetsAllowedInd='" + rentalSmallPetsAllowedInd + '\'' +
                ", rentalCatsAllowedInd='" + rentalCatsAllowedInd + '\'' +
                ", rentalParkingAvailableInd='" + rentalParkingAvailableInd + '\'' +
                ", rentalInUnitLaundryInd='" + rentalInUnitLaundryInd + '\'' +
                ", rentalAcceptsApplicationInd='" + rentalAcceptsApplicationInd + '\'' +
                ", rentalIncomeRestrictedInd='" + rentalIncomeRestrictedInd + '\'' +
                ", rentalHousingConnectedInd='" + rentalHousingConnectedInd + '\'' +
                ", fsbaInd='" + fsbaInd + '\'' +
                ", fsboInd='" + fsboInd + '\'' +
                ", newConstructionInd='" + newConstructionInd + '\'' +
                ", forclosureInd='" + forclosureInd + '\'' +
                ", comingSoonInd='" + comingSoonInd + '\'' +
                ", auctionInd='" + auctionInd + '\'' +
                ", premarketForeclosureInd='" + premarketForeclosureInd + '\'' +
                ", forRentInd='" + forRentInd + '\'' +
                ", recentlySoldInd='" + recentlySoldInd + '\'' +
                ", allHomesInd='" + allHomesInd + '\'' +
                ", onlyOpenHouseInd='" + onlyOpenHouseInd + '\'' +
                ", siteOwnedInd='" + siteOwnedInd + '\'' +
                ", pendingListingInd='" + pendingListingInd + '\'' +
                ", acceptingBackupOfferInd='" + acceptingBackupOfferInd + '\'' +
                ", singleFamilyInd='" + singleFamilyInd + '\'' +
                ", condoInd='" + condoInd + '\'' +
                ", aptOrCondoInd='" + aptOrCondoInd + '\'' +
                ", multiFamilyInd='" + multiFamilyInd + '\'' +
                ", aptInd='" + aptInd + '\'' +
                ", manufacturedInd='" + manufacturedInd + '\'' +
                ", lotLandInd='" + lotLandInd + '\'' +
                ", townhouseInd='" + townhouseInd + '\'' +
                ", cityViewInd='" + cityViewInd + '\'' +
                ", mountainViewInd='" + mountainViewInd + '\'' +
                ", waterViewInd='" + waterViewInd + '\'' +
                ", parkViewInd='" + parkViewInd + '\'' +
                ", seoFieldTxt='" + seoFieldTxt + '\'' +
                ", parkingSpotNb='" + parkingSpotNb + '\'' +
                ", parkingSpotTxt='" + parkingSpotTxt + '\'' +
                ", garageInd='" + garageInd + '\'' +
                ", acInd='" + acInd + '\'' +
                ", poolInd='" + poolInd + '\'' +
                ", waterfrontInd='" + waterfrontInd + '\'' +
                ", finishedBasementInd='" + finishedBasementInd + '\'' +
                ", unfinishedBasementInd='" + unfinishedBasementInd + '\'' +
                ", tour3dInd='" + tour3dInd + '\'' +
                ", rentalMultiFamilyInd='" + rentalMultiFamilyInd + '\'' +
                ", rentalRequestedAvailabilityDt='" + rentalRequestedAvailabilityDt + '\'' +
                ", rentalNotAvailableInd='" + rentalNotAvailableInd + '\'' +
                ", seniorLivingInd='" + seniorLivingInd + '\'' +
                ", age55PlusInd='" + age55PlusInd + '\'' +
                ", districtId='" + districtId + '\'' +
                ", customRegionTxt='" + customRegionTxt + '\'' +
                ", customRegionsTxt=" + customRegionsTxt +
                ", customRegionId='" + customRegionId + '\'' +
                ", customRegionIds=" + customRegionIds +
                ", savedSearchEnrollmentId='" + savedSearchEnrollmentId + '\'' +
                ", moveInDt='" + moveInDt + '\'' +
                ", homeTypeCd=" + homeTypeCd +
                ", apartmentCommunityInd='" + apartmentCommunityInd + '\'' +
                ", basementInd='" + basementInd + '\'' +
                ", commuteFilterTxt='" + commuteFilterTxt + '\'' +
                ", commuteAutoCompleteTxt='" + commuteAutoCompleteTxt + '\'' +
                ", commuteModeCd='" + commuteModeCd + '\'' +
                ", commuteTimeOfDayTxt='" + commuteTimeOfDayTxt + '\'' +
                ", commuteMaxTravelTimeTxt='" + commuteMaxTravelTimeTxt + '\'' +
                ", affordabilityFilterTxt='" + affordabilityFilterTxt + '\'' +
                ", affordabilityDownPaymentNb='" + affordabilityDownPaymentNb + '\'' +
                ", understoodQueryTxt='" + understoodQueryTxt + '\'' +
                ", queryResolutionStatusTxt='" + queryResolutionStatusTxt + '\'' +
                ", regionTypes=" + regionTypes +
                ", searchTypeTxt='" + searchTypeTxt + '\'' +
                ", searchSelectionTypeTxt='" + searchSelectionTypeTxt + '\'' +
                ", selectionIndexNb='" + selectionIndexNb + '\'' +
                ", requestId='" + requestId + '\'' +
                ", interactionId='" + interactionId + '\'' +
                ", userTypedCommuteFilterTxt='" + userTypedCommuteFilterTxt + '\'' +
                ", commuteFilterSelectionTypeCd='" + commuteFilterSelectionTypeCd + '\'' +
                ", changedFilterFields=" + changedFilterFields +
                ", listPriceInd='" + listPriceInd + '\'' +
                ", monthlyPaymentInd='" + monthlyPaymentInd + '\'' +
                ", roomForRentInd='" + roomForRentInd + '\'' +
                ", schoolIds=" + schoolIds +
                ", schoolDistrictIds=" + schoolDistrictIds +
                ", schoolClassifications=" + schoolClassifications +
                ", cityNm='" + cityNm + '\'' +
                ", stateCd='" + stateCd + '\'' +
                ", zipCd='" + zipCd + '\'' +
                ", neighborhoodId='" + neighborhoodId + '\'' +
                ", neighborhoodNm='" + neighborhoodNm + '\'' +
                ", cityId='" + cityId + '\'' +
                ", stateId='" + stateId + '\'' +
                ", buyInd='" + buyInd + '\'' +
                ", sellInd='" + sellInd + '\'' +
                ", lookAroundInd='" + lookAroundInd + '\'' +
                ", poiTxt='" + poiTxt + '\'' +
                ", affordabilityLoanTermNb='" + affordabilityLoanTermNb + '\'' +
                ", affordabilityInterestRateNb='" + affordabilityInterestRateNb + '\'' +
                ", affordabilityCreditScoreTxt='" + affordabilityCreditScoreTxt + '\'' +
                ", premarketPreforeclosureInd='" + premarketPreforeclosureInd + '\'' +
                ", housingConnectorInd='" + housingConnectorInd + '\'' +
                ", seeSpellingCheckInd='" + seeSpellingCheckInd + '\'' +
                ", rentalFurnishedInd='" + rentalFurnishedInd + '\'' +
                ", rentalInstantTourAvailableInd='" + rentalInstantTourAvailableInd + '\'' +
                ", rentalShortTermLeaseInd='" + rentalShortTermLeaseInd + '\'' +
                ", rentalHighSpeedInternetAvailableInd='" + rentalHighSpeedInternetAvailableInd + '\'' +
                ", rentalElevatorAccessAvailableInd='" + rentalElevatorAccessAvailableInd + '\'' +
                ", rentalHasHardwoodFloorInd='" + rentalHasHardwoodFloorInd + '\'' +
                ", rentalHasDisabledAccessInd='" + rentalHasDisabledAccessInd + '\'' +
                ", rentalAreUtilitiesIncludedInd='" + rentalAreUtilitiesIncludedInd + '\'' +
                ", rentalOutdoorSpaceInd='" + rentalOutdoorSpaceInd + '\'' +
                ", rentalControlledAccessInd='" + rentalControlledAccessInd + '\'' +
                ", rentalNoPetsInd='" + rentalNoPetsInd + '\'' +
                '}';
    }
}
