/*
 * Holds a lease type code, a status text and a bundle id, mapped to snake_case JSON keys by Gson.
 * leaseBundleId is a boxed Integer, so an unset id stays null rather than zero.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ZrmLeaseInfo {
  /**
   * Lease type.
   */
  @SerializedName("lease_type_cd")
  public String leaseTypeCd;

  /**
   * Lease status.
   */
  @SerializedName("lease_status_txt")
  public String leaseStatusTxt;

  /**
   * Lease Id.
   */
  @SerializedName("lease_bundle_id")
  public Integer leaseBundleId;

  @Override
  public String toString() {
    return "ZrmLeaseInfo{" + "leaseTypeCd='" + leaseTypeCd
        + '\'' + ", leaseStatusTxt='" + leaseStatusTxt
        + '\'' + ", leaseBundleId='" + leaseBundleId + '\'' + '}';
  }
}
