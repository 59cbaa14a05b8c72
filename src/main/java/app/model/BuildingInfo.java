package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Each min/max pair, covering square feet, baths, beds and price, is stored without any check that
 * min does not exceed max. Bath counts, floorNb and bedNb are Double, so values like 2.5 fit. The
 * bed counts and prices are Integer, so a price above 2,147,483,647 cannot be held. mapZoomLevelNb
 * is a String despite its nb suffix. mixSqftNb pairs with maxSqftNb, and its key is spelled
 * mix_sqft_nb, so editing the key changes the emitted name. The home lists hold Integer zpids,
 * while the building lists hold String ids. All four lists start null rather than empty. The
 * region ids are Integer, but lotId is a String.
 */
public final class BuildingInfo {
  /**
   * ID for the provider of the rental listing.
   */
  @SerializedName("provider_listing_id")
  public String providerListingId;

  /**
   * whether rental paid status exists.
   */
  @SerializedName("is_paid_ind")
  public Boolean isPaidInd;

  /**
   * Status of tour.
   */
  @SerializedName("tour_status_txt")
  public String tourStatusTxt;

  /**
   * map zoom level.
   */
  @SerializedName("map_zoom_level_nb")
  public String mapZoomLevelNb;

  /**
   * Floor number of listing.
   */
  @SerializedName("floor_nb")
  public Double floorNb;

  /**
   * Bed number of listing.
   */
  @SerializedName("bed_nb")
  public Double bedNb;

  /**
   * ZPIDs of nearby rental homes.
   */
  @SerializedName("nearby_rental_homes_zpids")
  public List<Integer> nearbyRentalHomesZpids = null;

  /**
   * Ids of nearby rental buildings.
   */
  @SerializedName("nearby_rental_building_ids")
  public List<String> nearbyRentalBuildingIds = null;

  /**
   * Zpid's of few others listings nearby the one you're looking at.
   */
  @SerializedName("nearby_rental_homes_impression_zpids")
  public List<Integer> nearbyRentalHomesImpressionZpids = null;

  /**
   * Ids of few other listings nearby the one you're looking at.
   */
  @SerializedName("nearby_rental_building_impression_ids")
  public List<String> nearbyRentalBuildingImpressionIds = null;

  /**
   * building listing status txt.
   */
  @SerializedName("building_listing_status_txt")
  public String buildingListingStatusTxt;


  /**
   * lot id.
   */
  @SerializedName("lot_id")
  public String lotId;

  /**
   * city id.
   */
  @SerializedName("city_id")
  public Integer cityId;

  /**
   * state id.
   */
  @SerializedName("state_id")
  public Integer stateId;

  /**
   * Marketing status or simplified code.
   */
  @SerializedName("marketing_status_simplified_cd")
  public String marketingStatusSimplifiedCd;

  /**
   * Neighborhood name.
   */
  @SerializedName("neighborhood_nm")
  public String neighborhoodNm;

  /**
   * Property address.
   */
  @SerializedName("street_address_txt")
  public String streetAddressTxt;

  /**
   * two letter state code.
   */
  @SerializedName("state_cd")
  public String stateCd;

  /**
   * County name.
   */
  @SerializedName("county_nm")
  public String countyNm;

  /**
   * Property city.
   */
  @SerializedName("city_nm")
  public String cityNm;

  /**
   * Property zip.
   */
  @SerializedName("zip_cd")
  public String zipCd;

  /**
   * Indicator if the listing as saved.
   */
  @SerializedName("saved_ind")
  public Boolean savedInd;

  /**
   * latitude number.
   */
  @SerializedName("latitude_nb")
  public Double latitudeNb;

  /**
   * longitude number.
   */
  @SerializedName("longitude_nb")
  public Double longitudeNb;

  /**
   * Maximum square feet number.
   */
  @SerializedName("max_sqft_nb")
  public Double maxSqftNb;

  /**
   * Minimum square feet number.
   */
  @SerializedName("mix_sqft_nb")
  public Double mixSqftNb;

  /**
   * Maximum number of baths.
   */
  @SerializedName("max_baths_cnt")
  public Double maxBathsCnt;

  /**
   * Minimum number of baths.
   */
  @SerializedName("min_baths_cnt")
  public Double minBathsCnt;

  /**
   * max_beds_cnt.
   */
  @SerializedName("max_beds_cnt")
  public Integer maxBedsCnt;

  /**
   * min_beds_cnt.
   */
  @SerializedName("min_beds_cnt")
  public Integer minBedsCnt;

  /**
   * Maximum price value.
   */
  @SerializedName("max_price_amt")
  public Integer maxPriceAmt;

  /**
   * Minimum price value.
   */
  @SerializedName("min_price_amt")
  public Integer minPriceAmt;

  /**
   * Availability time stamp.
   */
  @SerializedName("available_from_ts")
  public String availableFromTs;

  /**
   * ID for the property's county.
   */
  @SerializedName("county_id")
  public Integer countyId;

  /**
   * ID for the property's neighborhood.
   */
  @SerializedName("neighborhood_id")
  public Integer neighborhoodId;

  /**
   * property house type.
   */
  @SerializedName("house_type_txt")
  public String houseTypeTxt;

  @Override
  public String toString() {
    // Lists print unquoted through their own toString, so a null list shows as null and an empty
    // one as []. Other values are quoted, and Doubles show a decimal, so 3 baths prints as '3.0'.
    return "BuildingInfo{providerListingId='"
        + providerListingId + '\''
        + ", isPaidInd='" + isPaidInd + '\''
        + ", tourStatusTxt='"
        + tourStatusTxt + '\''
        + ", mapZoomLevelNb='" + mapZoomLevelNb + '\''
        + ", floorNb='" + floorNb + '\''
        + ", bedNb='" + bedNb + '\''
        + ", nearbyRentalHomesZpids=" + nearbyRentalHomesZpids
        + ", nearbyRentalBuildingIds=" + nearbyRentalBuildingIds
        + ", nearbyRentalHomesImpressionZpids="
        + nearbyRentalHomesImpressionZpids
        + ", nearbyRentalBuildingImpressionIds="
        + nearbyRentalBuildingImpressionIds
        + ", buildingListingStatusTxt='" + buildingListingStatusTxt + '\''
        + ", lotId='" + lotId + '\''
        + ", cityId='" + cityId + '\''
        + ", stateId='" + stateId + '\''
        + ", marketingStatusSimplifiedCd='" + marketingStatusSimplifiedCd + '\''
        + ", neighborhoodNm='" + neighborhoodNm + '\''
        + ", streetAddressTxt='" + streetAddressTxt + '\''
        + ", stateCd='" + stateCd + '\''
        + ", countyNm='" + countyNm + '\''
        + ", cityNm='" + cityNm + '\''
        + ", zipCd='" + zipCd + '\''
        + ", savedInd='" + savedInd + '\''
        + ", latitudeNb='" + latitudeNb + '\''
        + ", longitudeNb='" + longitudeNb + '\''
        + ", maxSqftNb='" + maxSqftNb + '\''
        + ", mixSqftNb='" + mixSqftNb + '\''
        + ", maxBathsCnt='" + maxBathsCnt + '\''
        + ", minBathsCnt='" + minBathsCnt + '\''
        + ", maxBedsCnt='" + maxBedsCnt + '\''
        + ", minBedsCnt='" + minBedsCnt + '\''
        + ", maxPriceAmt='" + maxPriceAmt + '\''
        + ", minPriceAmt='" + minPriceAmt + '\''
        + ", availableFromTs='" + availableFromTs + '\''
        + ", countyId='" + countyId + '\''
        + ", neighborhoodId='" + neighborhoodId + '\''
        + ", houseTypeTxt='" + houseTypeTxt + '\'' + '}';
  }
}
