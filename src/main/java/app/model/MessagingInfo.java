/*
 * Summarizes a user's messaging state: whether they have messages, unread and conversation counts,
 * and one conversation id with its own unread count. The counts are boxed Integer, so unset is
 * distinct from zero. Gson maps each field to the snake_case key in its @SerializedName.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class MessagingInfo {

  /**
   * Indicator that the users has messages.
   */
  @SerializedName("has_msgs_ind")
  public Boolean hasMsgsInd;

  /**
   * Unread messages count.
   */
  @SerializedName("unread_msgs_all_conversations_cnt")
  public Integer unreadMsgsAllConversationsCnt;

  /**
   * Number of conversations.
   */
  @SerializedName("conversations_cnt")
  public Integer conversationsCnt;

  /**
   * Conversation identifier.
   */
  @SerializedName("conversation_id")
  public String conversationId;

  /**
   * Unread messages count for single conversation.
   */
  @SerializedName("unread_msgs_single_conversation_cnt")
  public Integer unreadMsgsSingleConversationCnt;

  @Override
  public String toString() {
    // The printed label is ZimMessaging, not the class name. Each value sits inside single quotes.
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
