/*
 * Records a share action's type code and variant as two Gson-mapped strings.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ShareHome {

  /**
   * Code kept as text; no allowed codes are checked here.
   */
  @SerializedName("share_type_cd")
  public String shareTypeCd;

  @SerializedName("variant_txt")
  public String variantTxt;

  @Override
  public String toString() {
    return "ShareHome{"
        + "shareTypeCd='"
        + shareTypeCd
        + '\''
        + ", variantTxt='"
        + variantTxt
        + '\''
        + '}';
  }
}
