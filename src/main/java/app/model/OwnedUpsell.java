package app.model;

import json.JsonName;

/**
 * Holds one request id, which is null until assigned.
 */
public final class OwnedUpsell {

  /**
   * ID for an upsell request/click.
   */
  @JsonName("request_id")
  public String requestId;

  @Override
  public String toString() {
    return "OwnedUpsell{" + "requestId='" + requestId + '\'' + '}';
  }
}
