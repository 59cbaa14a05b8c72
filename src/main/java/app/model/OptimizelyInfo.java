/*
 * Holds a test id and the test variant, both strings bound to JSON keys by Gson.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class OptimizelyInfo {
  @SerializedName("test_id")
  public String testId;

  /**
   * Free text; no list of allowed variants is checked here.
   */
  @SerializedName("test_variant")
  public String testVariant;

  @Override
  public String toString() {
    return "OptimizelyInfo{"
        + "testId='"
        + testId
        + '\''
        + ", testVariant='"
        + testVariant
        + '\''
        + '}';
  }
}
