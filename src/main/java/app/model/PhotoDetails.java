package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * mlsSqftMatchedInd may be null, which is distinct from false.
 */
public final class PhotoDetails {
  /**
   * Associated agent's id.
   */
  @SerializedName("associated_agent_id")
  public String associatedAgentId;

  /**
   * Whether the square footage matches the MLS value.
   */
  @SerializedName("mls_sqft_matched_ind")
  public Boolean mlsSqftMatchedInd;

  @Override
  public String toString() {
    return "PhotoDetails{" + "associatedAgentId='"
        + associatedAgentId + '\'' + ", mlsSqftMatchedInd='"
        + mlsSqftMatchedInd + '\'' + '}';
  }
}
