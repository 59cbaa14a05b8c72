/*
 * Carries three values that Gson maps to and from the snake_case JSON keys in each
 * @SerializedName, and prints them for logs.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class AbadInfo {

  @SerializedName("abad_context_txt")
  public String abadContextTxt;

  /**
   * Boxed, so a missing key leaves it null rather than 0.
   */
  @SerializedName("abad_version_nb")
  public Integer abadVersionNb;

  @SerializedName("abad_close_button_txt")
  public String abadCloseButtonTxt;

  @Override
  public String toString() {
    // Every value is wrapped in single quotes, the number included, and a null field prints as
    // 'null'.
    return "AbadInfo{"
        + "abadContextTxt='"
        + abadContextTxt
        + '\''
        + ", abadVersionNb='"
        + abadVersionNb
        + '\''
        + ", abadCloseButtonTxt='"
        + abadCloseButtonTxt
        + '\''
        + '}';
  }
}
