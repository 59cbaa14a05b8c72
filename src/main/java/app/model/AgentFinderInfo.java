package app.model;

import java.util.List;
import java.util.Map;

public final class AgentFinderInfo {

  /**
   * Pro type code is an Integer, though other code fields in this package are Strings.
   */
  @l9.c_2("pro_type_cd")
  public Integer proTypeCd;

  @l9.c_2("location_search_txt")
  public String locationSearchTxt;

  @l9.c_2("name_search_txt")
  public String nameSearchTxt;

  @l9.c_2("specialty_selections")
  public List<String> specialtySelections = null;

  @l9.c_2("language_selections")
  public List<String> languageSelections = null;

  /**
   * Page number is an Integer here and a Double in SearchResult.
   */
  @l9.c_2("result_page_nb")
  public Integer resultPageNb;

  @l9.c_2("clicked_zuid")
  public String clickedZuid;

  @l9.c_2("clicked_review_displayed_txt")
  public String clickedReviewDisplayedTxt;

  /**
   * The card type and position keys have no _txt or _nb suffix, unlike the rest.
   */
  @l9.c_2("card_type")
  public String cardType;

  @l9.c_2("card_position")
  public Integer cardPosition;

  /**
   * Experiment groups map String to String and default to null.
   */
  @l9.c_2("experiment_group")
  public Map<String, String> experimentGroup = null;

  @Override
  public String toString() {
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
