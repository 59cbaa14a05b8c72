package app.model;

public final class ModuleRecommendation {

  @l9.c_2("tracing_id")
  public String tracingId;

  @l9.c_2("module_type_txt")
  public String moduleTypeTxt;

  @l9.c_2("module_title_txt")
  public String moduleTitleTxt;

  /**
   * Rank is boxed, so null means no rank was set, which is distinct from a rank of zero.
   */
  @l9.c_2("module_rank_nb")
  public Integer moduleRankNb;

  @Override
  public String toString() {
    return "ModuleRecommendation{"
        + "tracingId='"
        + tracingId
        + '\''
        + ", moduleTypeTxt='"
        + moduleTypeTxt
        + '\''
        + ", moduleTitleTxt='"
        + moduleTitleTxt
        + '\''
        + ", moduleRankNb='"
        + moduleRankNb
        + '\''
        + '}';
  }
}
