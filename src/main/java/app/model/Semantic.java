package app.model;

import java.util.List;

public final class Semantic {

  @l9.c_2("semantic_event_nm")
  public String semanticEventNm;

  /**
   * Tags list defaults to null; toString prints it without quotes.
   */
  @l9.c_2("topic_tag_txt")
  public List<String> topicTagTxt = null;

  @Override
  public String toString() {
    return "Semantic{"
        + "semanticEventNm='"
        + semanticEventNm
        + '\''
        + ", topicTagTxt="
        + topicTagTxt
        + '}';
  }
}
