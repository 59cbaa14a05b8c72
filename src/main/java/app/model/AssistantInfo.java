/*
 * Carries one assistant exchange as Gson-mapped public fields: the conversation and message ids, a
 * dwell value, the query type and the recommended zpids.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class AssistantInfo {

  @SerializedName("conversation_id")
  public String conversationId;

  /**
   * Boxed Integer, so a value beyond int range cannot be read.
   */
  @SerializedName("conversation_dwell_ts")
  public Integer conversationDwellTs;

  @SerializedName("message_id")
  public String messageId;

  @SerializedName("query_type_cd")
  public String queryTypeCd;

  /**
   * Integers here, while other beans in this package keep zpids as strings, so values need
   * converting to move between them.
   */
  @SerializedName("recommended_zpids")
  public List<Integer> recommendedZpids = null;

  @Override
  public String toString() {
    // The label printed before the brace is not the class's simple name, so log lines for this
    // object carry that other label.
    return "ZillowAssistantInfo{"
        + "conversationId='"
        + conversationId
        + '\''
        + ", conversationDwellTs='"
        + conversationDwellTs
        + '\''
        + ", messageId='"
        + messageId
        + '\''
        + ", queryTypeCd='"
        + queryTypeCd
        + '\''
        + ", recommendedZpids="
        + recommendedZpids
        + '}';
  }
}
