/*
 * Pairs a semantic event name with a list of topic tags, both mapped to JSON keys by Gson.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class Semantic {

  @SerializedName("semantic_event_nm")
  public String semanticEventNm;

  /**
   * Null when the key is absent, which differs from an empty tag list on output.
   */
  @SerializedName("topic_tag_txt")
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
