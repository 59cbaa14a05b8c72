/*
 * Describes a user's listing counts and customer-type flags as public fields that Gson binds to
 * snake_case keys through @SerializedName. Nothing keeps activeListingCnt at or below
 * totalListingCnt, and both are boxed Integer that may be null. Three text fields are marked
 * deprecated, yet Gson still serializes them and toString still prints them like the others,
 * because the annotation does not change Gson's behavior.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ZrmUserInfo {
  /**
   * Active listings cnt.
   */
  @SerializedName("active_listing_cnt")
  public Integer activeListingCnt;

  /**
   * Total listings cnt.
   */
  @SerializedName("total_listing_cnt")
  public Integer totalListingCnt;

  /**
   * Is multifamily customer.
   */
  @SerializedName("multi_family_customer_ind")
  public Boolean multiFamilyCustomerInd;

  /**
   * Is single_family_enterprise customer.
   */
  @SerializedName("single_family_enterprise_customer_ind")
  public Boolean singleFamilyEnterpriseCustomerInd;

  /**
   * multi_family_contract_txt for user.
   * @deprecated
   */
  @Deprecated
  @SerializedName("multi_family_contract_txt")
  public String multiFamilyContractTxt;

  /**
   * single_family_rocketship_txt for user.
   * @deprecated
   */
  @Deprecated
  @SerializedName("single_family_rocketship_txt")
  public String singleFamilyRocketshipTxt;

  /**
   * single_family_pay_per_listing_txt for user.
   * @deprecated
   */
  @Deprecated
  @SerializedName("single_family_pay_per_listing_txt")
  public String singleFamilyPayPerListingTxt;

  /**
   * user_management_company_ind.
   */
  @SerializedName("user_management_company_ind")
  public Boolean userManagementCompanyInd;

  @Override
  public String toString() {
    // Boolean flags print as 'true', 'false' or 'null' inside quotes, so an unset flag can be told
    // apart from false.
    return "ZrmUserInfo{" + "activeListingCnt='"
        + activeListingCnt + '\'' + ", totalListingCnt='"
        + totalListingCnt + '\''
        + ", multiFamilyCustomerInd='" + multiFamilyCustomerInd + '\''
        + ", singleFamilyEnterpriseCustomerInd='"
        + singleFamilyEnterpriseCustomerInd + '\''
        + ", multiFamilyContractTxt='" + multiFamilyContractTxt
        + '\'' + ", singleFamilyRocketshipTxt='"
        + singleFamilyRocketshipTxt + '\''
        + ", singleFamilyPayPerListingTxt='" + singleFamilyPayPerListingTxt
        + '\'' + ", userManagementCompanyInd='"
        + userManagementCompanyInd + '\'' + '}';
  }
}
