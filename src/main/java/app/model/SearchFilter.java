package app.model;

import java.util.List;

/**
 * Plain holder of search criteria. It has public mutable fields and no constructor, validation or
 * equals. Every field may be null, and null means the criterion is unset rather than zero or
 * false. Check for null before unboxing, because unboxing a null Double, Integer or Boolean throws
 * NullPointerException.
 */
public final class SearchFilter {

    /**
     * List fields start as null, not as an empty list. An absent list and an empty one stay
     * distinguishable, and callers must check for null before iterating.
     */
    @l9.c_2("user_search_terms_txt")
    public List<String> userSearchTermsTxt = null;

    /**
     * Money bounds are Double, and nothing here ties a min to its max, so a min above the max is
     * stored as given. They print through Double.toString, so 250000 shows as '250000.0' and
     * 15000000 as '1.5E7'.
     */
    @l9.c_2("price_range_min_amt")
    public Double priceRangeMinAmt;

    @l9.c_2("price_range_max_amt")
    public Double priceRangeMaxAmt;

    /**
     * Monthly payment and monthly cost payment are separate pairs of fields, and setting one pair
     * leaves the other unchanged.
     */
    @l9.c_2("monthly_payment_min_amt")
    public Double monthlyPaymentMinAmt;

    @l9.c_2("monthly_payment_max_amt")
    public Double monthlyPaymentMaxAmt;

    @l9.c_2("monthly_cost_payment_min_amt")
    public Double monthlyCostPaymentMinAmt;

    @l9.c_2("monthly_cost_payment_max_amt")
    public Double monthlyCostPaymentMaxAmt;

    @l9.c_2("keywords_txt")
    public List<String> keywordsTxt = null;

    /**
     * bedMinCnt and bedMaxCnt are deprecated Double counterparts of the text fields below. Both
     * forms are kept and both are printed, so removing one changes the toString output.
     */
    @Deprecated
    @l9.c_2("bed_min_cnt")
    public Double bedMinCnt;

    @Deprecated
    @l9.c_2("bed_max_cnt")
    public Double bedMaxCnt;

    /**
     * Bed counts as text hold whatever string is set; nothing here parses them or compares min
     * with max.
     */
    @l9.c_2("bed_min_cnt_txt")
    public String bedMinCntTxt;

    @l9.c_2("bed_max_cnt_txt")
    public String bedMaxCntTxt;

    @l9.c_2("single_story_ind")
    public Boolean singleStoryInd;

    /**
     * bathCnt is a deprecated String kept beside bathCntTxt, and both are printed.
     */
    @Deprecated
    @l9.c_2("bath_cnt")
    public String bathCnt;

    @l9.c_2("bath_cnt_txt")
    public String bathCntTxt;

    /**
     * Square footage is Integer while lot size below is Double, so equal values print differently,
     * for example '5000' against '5000.0'.
     */
    @l9.c_2("sqft_min_nb")
    public Integer sqftMinNb;

    @l9.c_2("sqft_max_nb")
    public Integer sqftMaxNb;

    @l9.c_2("lot_size_sqft_min_nb")
    public Double lotSizeSqftMinNb;

    @l9.c_2("lot_size_sqft_max_nb")
    public Double lotSizeSqftMaxNb;

    /**
     * Year bounds are plain Integers with no range or ordering check.
     */
    @l9.c_2("built_year_min_nb")
    public Integer builtYearMinNb;

    @l9.c_2("built_year_max_nb")
    public Integer builtYearMaxNb;

    @l9.c_2("hoa_max_amt")
    public Double hoaMaxAmt;

    @l9.c_2("hoa_ind")
    public Boolean hoaInd;

    /**
     * The annotation string here differs from the field name. Renaming the field does not change
     * the string, and the string does not follow the field name.
     */
    @l9.c_2("day_on_zillow_nb")
    public Integer dayOnSiteNb;

    @l9.c_2("elementary_school_ind")
    public Boolean elementarySchoolInd;

    @l9.c_2("middle_school_ind")
    public Boolean middleSchoolInd;

    @l9.c_2("high_school_ind")
    public Boolean highSchoolInd;

    @l9.c_2("public_school_ind")
    public Boolean publicSchoolInd;

    @l9.c_2("private_school_ind")
    public Boolean privateSchoolInd;

    @l9.c_2("charter_school_ind")
    public Boolean charterSchoolInd;

    /**
     * greatSchoolsRatingNb is a String despite its Nb suffix. It is deprecated beside
     * greatSchoolsRatingTxt, and both are printed.
     */
    @Deprecated
    @l9.c_2("great_schools_rating_nb")
    public String greatSchoolsRatingNb;

    @l9.c_2("great_schools_rating_txt")
    public String greatSchoolsRatingTxt;

    @l9.c_2("unrated_school_ind")
    public Boolean unratedSchoolInd;

    @l9.c_2("enable_school_ind")
    public Boolean enableSchoolInd;

    @l9.c_2("only_with_photo_ind")
    public Boolean onlyWithPhotoInd;

    @l9.c_2("only_price_reduction_ind")
    public Boolean onlyPriceReductionInd;

    @l9.c_2("rental_pets_allowed_ind")
    public Boolean rentalPetsAllowedInd;

    @l9.c_2("rent_large_pets_allowed_ind")
    public Boolean rentLargePetsAllowedInd;

    @l9.c_2("rental_small_pets_allowed_ind")
    public Boolean rentalSmallPetsAllowedInd;

    @l9.c_2("rental_cats_allowed_ind")
    public Boolean rentalCatsAllowedInd;

    @l9.c_2("rental_parking_available_ind")
    public Boolean rentalParkingAvailableInd;

    @l9.c_2("rental_in_unit_laundry_ind")
    public Boolean rentalInUnitLaundryInd;

    @l9.c_2("rental_accepts_application_ind")
    public Boolean rentalAcceptsApplicationInd;

    @l9.c_2("rental_income_restricted_ind")
    public Boolean rentalIncomeRestrictedInd;

    @l9.c_2("rental_housing_connected_ind")
    public Boolean rentalHousingConnectedInd;

    @l9.c_2("fsba_ind")
    public Boolean fsbaInd;

    @l9.c_2("fsbo_ind")
    public Boolean fsboInd;

    @l9.c_2("new_construction_ind")
    public Boolean newConstructionInd;

    @l9.c_2("forclosure_ind")
    public Boolean forclosureInd;

    @l9.c_2("coming_soon_ind")
    public Boolean comingSoonInd;

    @l9.c_2("auction_ind")
    public Boolean auctionInd;

    /**
     * This field and premarketPreforeclosureInd further down carry different annotation strings
     * and are separate. Setting one leaves the other null.
     */
    @l9.c_2("premarket_foreclosure_ind")
    public Boolean premarketForeclosureInd;

    @l9.c_2("for_rent_ind")
    public Boolean forRentInd;

    @l9.c_2("recently_sold_ind")
    public Boolean recentlySoldInd;

    @l9.c_2("all_homes_ind")
    public Boolean allHomesInd;

    @l9.c_2("only_open_house_ind")
    public Boolean onlyOpenHouseInd;

    /**
     * As with dayOnSiteNb, the annotation string differs from the field name and stays fixed when
     * the field is renamed.
     */
    @l9.c_2("zillow_owned_ind")
    public Boolean siteOwnedInd;

    @l9.c_2("pending_listing_ind")
    public Boolean pendingListingInd;

    @l9.c_2("accepting_backup_offer_ind")
    public Boolean acceptingBackupOfferInd;

    @l9.c_2("single_family_ind")
    public Boolean singleFamilyInd;

    @l9.c_2("condo_ind")
    public Boolean condoInd;

    @l9.c_2("apt_or_condo_ind")
    public Boolean aptOrCondoInd;

    @l9.c_2("multi_family_ind")
    public Boolean multiFamilyInd;

    @l9.c_2("apt_ind")
    public Boolean aptInd;

    @l9.c_2("manufactured_ind")
    public Boolean manufacturedInd;

    @l9.c_2("lot_land_ind")
    public Boolean lotLandInd;

    @l9.c_2("townhouse_ind")
    public Boolean townhouseInd;

    @l9.c_2("city_view_ind")
    public Boolean cityViewInd;

    @l9.c_2("mountain_view_ind")
    public Boolean mountainViewInd;

    @l9.c_2("water_view_ind")
    public Boolean waterViewInd;

    @l9.c_2("park_view_ind")
    public Boolean parkViewInd;

    @l9.c_2("seo_field_txt")
    public String seoFieldTxt;

    /**
     * parkingSpotNb is a deprecated Double kept beside the String parkingSpotTxt, and both are
     * printed.
     */
    @Deprecated
    @l9.c_2("parking_spot_nb")
    public Double parkingSpotNb;

    @l9.c_2("parking_spot_txt")
    public String parkingSpotTxt;

    @l9.c_2("garage_ind")
    public Boolean garageInd;

    @l9.c_2("ac_ind")
    public Boolean acInd;

    @l9.c_2("pool_ind")
    public Boolean poolInd;

    @l9.c_2("waterfront_ind")
    public Boolean waterfrontInd;

    @l9.c_2("finished_basement_ind")
    public Boolean finishedBasementInd;

    @l9.c_2("unfinished_basement_ind")
    public Boolean unfinishedBasementInd;

    @l9.c_2("tour_3d_ind")
    public Boolean tour3dInd;

    @l9.c_2("rental_multi_family_ind")
    public Boolean rentalMultiFamilyInd;

    /**
     * Dates here and in moveInDt are Strings, and no format is enforced or parsed in this class.
     */
    @l9.c_2("rental_requested_availability_dt")
    public String rentalRequestedAvailabilityDt;

    @l9.c_2("rental_not_available_ind")
    public Boolean rentalNotAvailableInd;

    @l9.c_2("senior_living_ind")
    public Boolean seniorLivingInd;

    @l9.c_2("age_55_plus_ind")
    public Boolean age55PlusInd;

    @l9.c_2("district_id")
    public String districtId;

    @l9.c_2("custom_region_txt")
    public String customRegionTxt;

    /**
     * The singular and plural custom region fields, text and ids, are four independent fields.
     * Setting one does not fill the others.
     */
    @l9.c_2("custom_regions_txt")
    public List<String> customRegionsTxt = null;

    @Deprecated
    @l9.c_2("custom_region_id")
    public String customRegionId;

    /**
     * The ids list holds Integers while the deprecated customRegionId is a String, so values do
     * not carry over between them without conversion.
     */
    @l9.c_2("custom_region_ids")
    public List<Integer> customRegionIds = null;

    @l9.c_2("saved_search_enrollment_id")
    public String savedSearchEnrollmentId;

    @l9.c_2("move_in_dt")
    public String moveInDt;

    @l9.c_2("home_type_cd")
    public List<String> homeTypeCd = null;

    @l9.c_2("apartment_community_ind")
    public Boolean apartmentCommunityInd;

    @l9.c_2("basement_ind")
    public Boolean basementInd;

    @l9.c_2("commute_filter_txt")
    public String commuteFilterTxt;

    @l9.c_2("commute_auto_complete_txt")
    public String commuteAutoCompleteTxt;

    @l9.c_2("commute_mode_cd")
    public String commuteModeCd;

    @l9.c_2("commute_time_of_day_txt")
    public String commuteTimeOfDayTxt;

    @l9.c_2("commute_max_travel_time_txt")
    public String commuteMaxTravelTimeTxt;

    @l9.c_2("affordability_filter_txt")
    public String affordabilityFilterTxt;

    @l9.c_2("affordability_down_payment_nb")
    public String affordabilityDownPaymentNb;

    /**
     * Deprecated single-term field kept beside the userSearchTermsTxt list; toString still prints
     * it, first.
     */
    @Deprecated
    @l9.c_2("user_search_term_txt")
    public String userSearchTermTxt;

    @l9.c_2("understood_query_txt")
    public String understoodQueryTxt;

    @l9.c_2("query_resolution_status_txt")
    public String queryResolutionStatusTxt;

    @l9.c_2("region_types")
    public List<String> regionTypes = null;

    @l9.c_2("search_type_txt")
    public String searchTypeTxt;

    @l9.c_2("search_selection_type_txt")
    public String searchSelectionTypeTxt;

    @l9.c_2("selection_index_nb")
    public Integer selectionIndexNb;

    @l9.c_2("request_id")
    public String requestId;

    @l9.c_2("interaction_id")
    public String interactionId;

    @l9.c_2("user_typed_commute_filter_txt")
    public String userTypedCommuteFilterTxt;

    @l9.c_2("commute_filter_selection_type_cd")
    public String commuteFilterSelectionTypeCd;

    /**
     * A null list and an empty list are different states here, since the field starts as null.
     */
    @l9.c_2("changed_filter_fields")
    public List<String> changedFilterFields = null;

    @l9.c_2("list_price_ind")
    public Boolean listPriceInd;

    @l9.c_2("monthly_payment_ind")
    public Boolean monthlyPaymentInd;

    @l9.c_2("room_for_rent_ind")
    public Boolean roomForRentInd;

    @l9.c_2("school_ids")
    public List<String> schoolIds = null;

    @l9.c_2("school_district_ids")
    public List<String> schoolDistrictIds = null;

    @l9.c_2("school_classifications")
    public List<String> schoolClassifications = null;

    @l9.c_2("city_nm")
    public String cityNm;

    @l9.c_2("state_cd")
    public String stateCd;

    /**
     * The ZIP code is a String, which keeps leading zeros: "02134" held as an Integer would become
     * 2134.
     */
    @l9.c_2("zip_cd")
    public String zipCd;

    /**
     * Neighborhood, city and state ids are Integer while districtId and the school id lists hold
     * Strings, so ids of different kinds are not interchangeable.
     */
    @l9.c_2("neighborhood_id")
    public Integer neighborhoodId;

    @l9.c_2("neighborhood_nm")
    public String neighborhoodNm;

    @l9.c_2("city_id")
    public Integer cityId;

    @l9.c_2("state_id")
    public Integer stateId;

    @l9.c_2("buy_ind")
    public Boolean buyInd;

    @l9.c_2("sell_ind")
    public Boolean sellInd;

    @l9.c_2("look_around_ind")
    public Boolean lookAroundInd;

    @l9.c_2("poi_txt")
    public String poiTxt;

    /**
     * Loan term is Integer and interest rate Double; no unit or range is enforced here.
     */
    @l9.c_2("affordability_loan_term_nb")
    public Integer affordabilityLoanTermNb;

    @l9.c_2("affordability_interest_rate_nb")
    public Double affordabilityInterestRateNb;

    @l9.c_2("affordability_credit_score_txt")
    public String affordabilityCreditScoreTxt;

    @l9.c_2("premarket_preforeclosure_ind")
    public Boolean premarketPreforeclosureInd;

    @l9.c_2("housing_connector_ind")
    public Boolean housingConnectorInd;

    @l9.c_2("see_spelling_check_ind")
    public Boolean seeSpellingCheckInd;

    @l9.c_2("rental_furnished_ind")
    public Boolean rentalFurnishedInd;

    @l9.c_2("rental_instant_tour_available_ind")
    public Boolean rentalInstantTourAvailableInd;

    @l9.c_2("rental_short_term_lease_ind")
    public Boolean rentalShortTermLeaseInd;

    @l9.c_2("rental_high_speed_internet_available_ind")
    public Boolean rentalHighSpeedInternetAvailableInd;

    @l9.c_2("rental_elevator_access_available_ind")
    public Boolean rentalElevatorAccessAvailableInd;

    @l9.c_2("rental_has_hardwood_floor_ind")
    public Boolean rentalHasHardwoodFloorInd;

    @l9.c_2("rental_has_disabled_access_ind")
    public Boolean rentalHasDisabledAccessInd;

    @l9.c_2("rental_are_utilities_included_ind")
    public Boolean rentalAreUtilitiesIncludedInd;

    @l9.c_2("rental_outdoor_space_ind")
    public Boolean rentalOutdoorSpaceInd;

    @l9.c_2("rental_controlled_access_ind")
    public Boolean rentalControlledAccessInd;

    @l9.c_2("rental_no_pets_ind")
    public Boolean rentalNoPetsInd;


    /**
     * Every field is listed here by hand, so a new field must be added here too or it will not
     * appear. Scalars are wrapped in single quotes, including numbers, Booleans and null, but
     * lists are not. An unset hoaInd prints as hoaInd='null', an unset keywordsTxt as
     * keywordsTxt=null, and a filled one as keywordsTxt=[pool, view].
     */
    @Override
    public String toString() {
        // The order follows the declarations, except userSearchTermTxt, which is printed first
        // although it is declared near the end.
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
