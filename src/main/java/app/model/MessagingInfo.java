package app.model;

import json.JsonName;

public final class MessagingInfo {

  /**
   * Indicator that the users has messages.
   */
  @JsonName("has_msgs_ind")
  public Boolean hasMsgsInd;

  /**
   * Unread messages count.
   */
  @JsonName("unread_msgs_all_conversations_cnt")
  public Integer unreadMsgsAllConversationsCnt;

  /**
   * Number of conversations.
   */
  @JsonName("conversations_cnt")
  public Integer conversationsCnt;

  /**
   * Conversation identifier.
   */
  @JsonName("conversation_id")
  public String conversationId;

  /**
   * Unread messages count for single conversation.
   */
  @JsonName("unread_msgs_single_conversation_cnt")
  public Integer unreadMsgsSingleConversationCnt;

  @Override
  public String toString() {
    // Each value is wrapped in single quotes, so a null field prints as 'null', the same as the
    // text "null".
    return "ZimMessaging{hasMsgsInd='" + hasMsgsInd
        + "', unreadMsgsAllConversationsCnt='"
        + unreadMsgsAllConversationsCnt
        + "', conversationsCnt='" + conversationsCnt
        + "', conversationId='" + conversationId
        + "', unreadMsgsSingleConversationCnt='"
        + unreadMsgsSingleConversationCnt
        + "'}";
  }
}
