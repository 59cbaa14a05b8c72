package app.model;

import json.JsonName;

/**
 * leaseBundleId is numeric, while the lease type and status stay as unparsed text.
 */
public final class ZrmLeaseInfo {
  /**
   * Lease type.
   */
  @JsonName("lease_type_cd")
  public String leaseTypeCd;

  /**
   * Lease status.
   */
  @JsonName("lease_status_txt")
  public String leaseStatusTxt;

  /**
   * Lease Id.
   */
  @JsonName("lease_bundle_id")
  public Integer leaseBundleId;

  @Override
  public String toString() {
    return "ZrmLeaseInfo{" + "leaseTypeCd='" + leaseTypeCd
        + '\'' + ", leaseStatusTxt='" + leaseStatusTxt
        + '\'' + ", leaseBundleId='" + leaseBundleId + '\'' + '}';
  }
}
