package app.model;

import java.util.List;

public final class ZillowAssistantInfo {

  @l9.c_2("conversation_id")
  public String conversationId;

  /**
   * Dwell time is held as an Integer despite the _ts suffix.
   */
  @l9.c_2("conversation_dwell_ts")
  public Integer conversationDwellTs;

  @l9.c_2("message_id")
  public String messageId;

  @l9.c_2("query_type_cd")
  public String queryTypeCd;

  /**
   * Recommended ids are Integers, unlike the String id lists in SearchResult.
   */
  @l9.c_2("recommended_zpids")
  public List<Integer> recommendedZpids = null;

  @Override
  public String toString() {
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
