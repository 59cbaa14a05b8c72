/*
 * Holds feedback on a message as public string fields that Gson maps to snake_case keys: campaign
 * and message ids, the feedback type, a region and the action taken. Every value is a String,
 * regionId included, so no numeric parsing happens here.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class FeedbackInfo {
  /**
   * Campaign identifier.
   */
  @SerializedName("campaign_id")
  public String campaignId;

  /**
   * Message identifier.
   */
  @SerializedName("message_id")
  public String messageId;

  /**
   * Feedback type code.
   */
  @SerializedName("feedback_type_cd")
  public String feedbackTypeCd;

  /**
   * Region identifier for a location.
   */
  @SerializedName("region_id")
  public String regionId;

  /**
   * Action taken based on feedback.
   */
  @SerializedName("action_taken_cd")
  public String actionTakenCd;

  @Override
  public String toString() {
    // Unset fields print as 'null' inside the quotes.
    return "FeedbackInfo{" + "campaignId='" + campaignId + '\''
        + ", messageId='" + messageId + '\''
        + ", feedbackTypeCd='" + feedbackTypeCd + '\''
        + ", regionId='" + regionId + '\''
        + ", actionTakenCd='" + actionTakenCd + '\'' + '}';
  }
}
