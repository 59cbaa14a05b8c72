/*
 * Records a change to one numeric value as its previous and new values, bound to JSON keys by
 * Gson.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class CxnTargetSubmission {

  /**
   * Both values are boxed and may be null independently; nothing here compares them or checks that
   * they differ.
   */
  @SerializedName("previous_value_nb")
  public Integer previousValueNb;

  @SerializedName("new_value_nb")
  public Integer newValueNb;

  @Override
  public String toString() {
    return "CxnTargetSubmission{"
        + "previousValueNb='"
        + previousValueNb
        + '\''
        + ", newValueNb='"
        + newValueNb
        + '\''
        + '}';
  }
}
