package app.model;

import json.JsonName;

public final class ZrmUserInfo {
  /**
   * Active listings cnt.
   */
  @JsonName("active_listing_cnt")
  public Integer activeListingCnt;

  /**
   * Total listings cnt.
   */
  @JsonName("total_listing_cnt")
  public Integer totalListingCnt;

  /**
   * Is multifamily customer.
   */
  @JsonName("multi_family_customer_ind")
  public Boolean multiFamilyCustomerInd;

  /**
   * Is single_family_enterprise customer.
   */
  @JsonName("single_family_enterprise_customer_ind")
  public Boolean singleFamilyEnterpriseCustomerInd;

  /**
   * multi_family_contract_txt for user.
   * @deprecated
   */
  @Deprecated
  @JsonName("multi_family_contract_txt")
  public String multiFamilyContractTxt;

  /**
   * single_family_rocketship_txt for user.
   * @deprecated
   */
  @Deprecated
  @JsonName("single_family_rocketship_txt")
  public String singleFamilyRocketshipTxt;

  /**
   * single_family_pay_per_listing_txt for user.
   * @deprecated
   */
  @Deprecated
  @JsonName("single_family_pay_per_listing_txt")
  public String singleFamilyPayPerListingTxt;

  /**
   * user_management_company_ind.
   */
  @JsonName("user_management_company_ind")
  public Boolean userManagementCompanyInd;

  @Override
  public String toString() {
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
