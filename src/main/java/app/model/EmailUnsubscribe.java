/*
 * Describes an email unsubscribe action as Gson-mapped fields: a flag, an enrollment id, the
 * subscription type and the page.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class EmailUnsubscribe {

  @SerializedName("email_ind")
  public Boolean emailInd;

  /**
   * Long rather than Integer, so ids beyond 2147483647 still parse.
   */
  @SerializedName("enrollment_id")
  public Long enrollmentId;

  /**
   * Free text; no set of allowed subscription types is checked here.
   */
  @SerializedName("subscription_type_txt")
  public String subscriptionTypeTxt;

  @SerializedName("page_txt")
  public String pageTxt;

  @Override
  public String toString() {
    return "EmailUnsubscribe{"
        + "emailInd='"
        + emailInd
        + '\''
        + ", enrollmentId='"
        + enrollmentId
        + '\''
        + ", subscriptionTypeTxt='"
        + subscriptionTypeTxt
        + '\''
        + ", pageTxt='"
        + pageTxt
        + '\''
        + '}';
  }
}
