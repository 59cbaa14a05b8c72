package app.model;

/**
 * Share type and variant are free Strings; nothing here restricts their values.
 */
public final class ShareHome {

  @l9.c_2("share_type_cd")
  public String shareTypeCd;

  @l9.c_2("variant_txt")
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
