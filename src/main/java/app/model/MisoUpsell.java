package app.model;

/**
 * Four free-text fields, all null until set; toString quotes each one, so a null shows as 'null'.
 */
public final class MisoUpsell {

  @l9.c_2("surface_txt")
  public String surfaceTxt;

  @l9.c_2("placement_txt")
  public String placementTxt;

  @l9.c_2("variant_txt")
  public String variantTxt;

  @l9.c_2("label_txt")
  public String labelTxt;

  @Override
  public String toString() {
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
