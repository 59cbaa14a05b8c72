/*
 * Records one content-selection result for Gson. It holds version and joining ids, whether the
 * service erred, which actions filled which positions, whether a fallback ranking was used, and
 * which positions were seen or interacted with. Position data sits in string-to-string maps and a
 * string list, so callers turn keys and values into text before setting them.
 */
package app.model;

import java.util.List;
import java.util.Map;
import com.google.gson.annotations.SerializedName;

public final class NbaContentSelection {

  @SerializedName("semantic_version_id")
  public Integer semanticVersionId;

  @SerializedName("joining_uuid")
  public String joiningUuid;

  /**
   * The error flag and error text are independent; nothing requires the text when the flag is
   * true.
   */
  @SerializedName("service_error_ind")
  public Boolean serviceErrorInd;

  @SerializedName("service_error_txt")
  public String serviceErrorTxt;

  @SerializedName("event_subtype_cd")
  public String eventSubtypeCd;

  /**
   * Keys and values are both strings, so any JSON value stored here must be a primitive that Gson
   * can read as text.
   */
  @SerializedName("selected_action_positions")
  public Map<String, String> selectedActionPositions = null;

  /**
   * Nothing links this flag to selectedFallbackActions, so the map may be set or null whatever the
   * flag says.
   */
  @SerializedName("fallback_action_ranking_used_ind")
  public Boolean fallbackActionRankingUsedInd;

  @SerializedName("selected_fallback_actions")
  public Map<String, String> selectedFallbackActions = null;

  @SerializedName("user_impression_reported_ind")
  public Boolean userImpressionReportedInd;

  /**
   * Null when the key is absent, which differs from an empty list on output.
   */
  @SerializedName("positions_seen")
  public List<String> positionsSeen = null;

  @SerializedName("position_interactions")
  public Map<String, String> positionInteractions = null;

  @Override
  public String toString() {
    // The maps and the list print unquoted through their own toString, with map entries shown as
    // key=value.
    return "NbaContentSelection{"
        + "semanticVersionId='"
        + semanticVersionId
        + '\''
        + ", joiningUuid='"
        + joiningUuid
        + '\''
        + ", serviceErrorInd='"
        + serviceErrorInd
        + '\''
        + ", serviceErrorTxt='"
        + serviceErrorTxt
        + '\''
        + ", eventSubtypeCd='"
        + eventSubtypeCd
        + '\''
        + ", selectedActionPositions="
        + selectedActionPositions
        + ", fallbackActionRankingUsedInd='"
        + fallbackActionRankingUsedInd
        + '\''
        + ", selectedFallbackActions="
        + selectedFallbackActions
        + ", userImpressionReportedInd='"
        + userImpressionReportedInd
        + '\''
        + ", positionsSeen="
        + positionsSeen
        + ", positionInteractions="
        + positionInteractions
        + '}';
  }
}
