package app.model;

import java.util.List;
import java.util.Map;

/**
 * All maps and lists default to null, so callers check for null before iterating.
 */
public final class NbaContentSelection {

  /**
   * The version is a boxed Integer, null when unset.
   */
  @l9.c_2("semantic_version_id")
  public Integer semanticVersionId;

  @l9.c_2("joining_uuid")
  public String joiningUuid;

  @l9.c_2("service_error_ind")
  public Boolean serviceErrorInd;

  @l9.c_2("service_error_txt")
  public String serviceErrorTxt;

  @l9.c_2("event_subtype_cd")
  public String eventSubtypeCd;

  /**
   * Keys and values are both Strings; toString prints the maps unquoted through their own
   * toString.
   */
  @l9.c_2("selected_action_positions")
  public Map<String, String> selectedActionPositions = null;

  @l9.c_2("fallback_action_ranking_used_ind")
  public Boolean fallbackActionRankingUsedInd;

  @l9.c_2("selected_fallback_actions")
  public Map<String, String> selectedFallbackActions = null;

  @l9.c_2("user_impression_reported_ind")
  public Boolean userImpressionReportedInd;

  /**
   * Positions seen is a list while interactions is a map; nothing ties their contents together.
   */
  @l9.c_2("positions_seen")
  public List<String> positionsSeen = null;

  @l9.c_2("position_interactions")
  public Map<String, String> positionInteractions = null;

  @Override
  public String toString() {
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
