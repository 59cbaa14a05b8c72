/*
 * Describes one recommended module, with a tracing id, its type, its title and its rank,
 * serialized through Gson key mappings.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ModuleRecommendation {

  /**
   * Uses the same tracing_id JSON key as SearchResult.tracingId.
   */
  @SerializedName("tracing_id")
  public String tracingId;

  @SerializedName("module_type_txt")
  public String moduleTypeTxt;

  @SerializedName("module_title_txt")
  public String moduleTitleTxt;

  /**
   * Boxed Integer with no range check; null means no rank was set.
   */
  @SerializedName("module_rank_nb")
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
