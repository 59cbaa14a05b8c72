/*
 * Holds four text labels for an upsell display, bound to snake_case JSON keys by Gson, with a
 * toString for logs.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class MisoUpsell {

  @SerializedName("surface_txt")
  public String surfaceTxt;

  @SerializedName("placement_txt")
  public String placementTxt;

  /**
   * All plain strings, so any variant or label value passes unchecked, null included.
   */
  @SerializedName("variant_txt")
  public String variantTxt;

  @SerializedName("label_txt")
  public String labelTxt;

  @Override
  public String toString() {
    // Fields print in the order they are declared.
    return "MisoUpsell{"
        + "surfaceTxt='"
        + surfaceTxt
        + '\''
        + ", placementTxt='"
        + placementTxt
        + '\''
        + ", variantTxt='"
        + variantTxt
        + '\''
        + ", labelTxt='"
        + labelTxt
        + '\''
        + '}';
  }
}
