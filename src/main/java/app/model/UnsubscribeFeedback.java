/*
 * Holds an unsubscribe reason as a category code and free text, along with the subscription type
 * and an enrollment id. Gson maps each field to a snake_case JSON key. enrollmentId is a boxed
 * Long, so values beyond the int range fit and an unset id stays null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class UnsubscribeFeedback {
  /**
   * Reason for unsubscribing.
   */
  @SerializedName("category_cd")
  public String categoryCd;

  /**
   * Free text field of unsubscribe reason.
   */
  @SerializedName("reason_txt")
  public String reasonTxt;

  /**
   * unsubscription type.
   */
  @SerializedName("subscription_type_txt")
  public String subscriptionTypeTxt;

  /**
   * Enrollment identifier.
   */
  @SerializedName("enrollment_id")
  public Long enrollmentId;

  @Override
  public String toString() {
    return "UnsubscribeFeedback{" + "categoryCd='"
        + categoryCd + '\'' + ", reasonTxt='"
        + reasonTxt + '\'' + ", subscriptionTypeTxt='"
        + subscriptionTypeTxt + '\'' + ", enrollmentId='"
        + enrollmentId + '\'' + '}';
  }
}
