/*
 * Records a search over professionals, and the result card clicked from it, as a Gson-mapped bean.
 * Filter inputs, the result page and click details sit side by side as nullable public fields that
 * callers set directly. toString is the only behaviour.
 */
package app.model;

import java.util.List;
import java.util.Map;
import com.google.gson.annotations.SerializedName;

public final class AgentFinderInfo {

  @SerializedName("pro_type_cd")
  public Integer proTypeCd;

  @SerializedName("location_search_txt")
  public String locationSearchTxt;

  @SerializedName("name_search_txt")
  public String nameSearchTxt;

  /**
   * Set to null explicitly, so an absent JSON key leaves the list null, not empty; check for null
   * before iterating.
   */
  @SerializedName("specialty_selections")
  public List<String> specialtySelections = null;

  @SerializedName("language_selections")
  public List<String> languageSelections = null;

  /**
   * Boxed Integer, so Gson rejects a JSON value with a fraction, such as 2.5, with a parse error.
   */
  @SerializedName("result_page_nb")
  public Integer resultPageNb;

  @SerializedName("clicked_zuid")
  public String clickedZuid;

  @SerializedName("clicked_review_displayed_txt")
  public String clickedReviewDisplayedTxt;

  @SerializedName("card_type")
  public String cardType;

  /**
   * Nothing here enforces a range or a base index for the position.
   */
  @SerializedName("card_position")
  public Integer cardPosition;

  /**
   * Gson reads a JSON object into this map, so each value must be a primitive it can read as a
   * String; a nested object does not fit.
   */
  @SerializedName("experiment_group")
  public Map<String, String> experimentGroup = null;

  @Override
  public String toString() {
    // Lists and the map print unquoted through their own toString, while scalar fields are quoted.
    return "AgentFinderInfo{"
        + "proTypeCd='"
        + proTypeCd
        + '\''
        + ", locationSearchTxt='"
        + locationSearchTxt
        + '\''
        + ", nameSearchTxt='"
        + nameSearchTxt
        + '\''
        + ", specialtySelections="
        + specialtySelections
        + ", languageSelections="
        + languageSelections
        + ", resultPageNb='"
        + resultPageNb
        + '\''
        + ", clickedZuid='"
        + clickedZuid
        + '\''
        + ", clickedReviewDisplayedTxt='"
        + clickedReviewDisplayedTxt
        + '\''
        + ", cardType='"
        + cardType
        + '\''
        + ", cardPosition='"
        + cardPosition
        + '\''
        + ", experimentGroup="
        + experimentGroup
        + '}';
  }
}
