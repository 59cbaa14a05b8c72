package app.model;

import com.google.gson.annotations.SerializedName;

public final class ZrmListingInfo {
  /**
   * Unique id for listing.
   */
  @SerializedName("listing_id")
  public String listingId;

  /**
   * Rental applications is provided or not?.
   */
  @SerializedName("applications_ind")
  public Boolean applicationsInd;

  /**
   * Whether or not Residents that rent this
   * property would be able to obtain Rental Protection.
   */
  @SerializedName("rental_protection_ind")
  public Boolean rentalProtectionInd;

  /**
   * Free posting text for the delisted listing.
   * @deprecated
   */
  @Deprecated
  @SerializedName("free_posting_txt")
  public String freePostingTxt;

  /**
   * Paid posting text for the delisted listing.
   * @deprecated
   */
  @Deprecated
  @SerializedName("paid_posting_txt")
  public String paidPostingTxt;

  /**
   * Product type name.
   */
  @SerializedName("product_type_txt")
  public String productTypeTxt;

  /**
   * Whether or not the listing was previously activated.
   */
  @SerializedName("previously_activated_ind")
  public Boolean previouslyActivatedInd;

  /**
   * Type of property.
   */
  @SerializedName("property_type_cd")
  public String propertyTypeCd;

  /**
   * manual_ind property manual_ind.
   */
  @SerializedName("manual_ind")
  public Boolean manualInd;

  @Override
  public String toString() {
    // Fields print in declaration order. Deprecated fields and unset Booleans print as 'null' when
    // empty.
    return "ZrmListingInfo{" + "listingId='"
        + listingId + '\'' + ", applicationsInd='"
        + applicationsInd + '\''
        + ", rentalProtectionInd='" + rentalProtectionInd + '\''
        + ", freePostingTxt='" + freePostingTxt
        + '\'' + ", paidPostingTxt='" + paidPostingTxt
        + '\'' + ", productTypeTxt='"
        + productTypeTxt + '\''
        + ", previouslyActivatedInd='" + previouslyActivatedInd + '\''
        + ", propertyTypeCd='" + propertyTypeCd + '\''
        + ", manualInd='" + manualInd + '\'' + '}';
  }
}
