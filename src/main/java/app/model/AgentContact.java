/*
 * Holds one agent's contact fields, which Gson maps from snake_case JSON keys; toString renders
 * all four for logging.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class AgentContact {

  @SerializedName("agent_name_txt")
  public String agentNameTxt;

  @SerializedName("phone_number_txt")
  public String phoneNumberTxt;

  @SerializedName("agent_email_txt")
  public String agentEmailTxt;

  /**
   * Typed String, so Gson reads a numeric JSON value here as its text.
   */
  @SerializedName("agent_zuid")
  public String agentZuid;

  @Override
  public String toString() {
    // A null field prints as 'null' inside the quotes, so here an absent value and the literal
    // text null look alike.
    return "AgentContact{"
        + "agentNameTxt='"
        + agentNameTxt
        + '\''
        + ", phoneNumberTxt='"
        + phoneNumberTxt
        + '\''
        + ", agentEmailTxt='"
        + agentEmailTxt
        + '\''
        + ", agentZuid='"
        + agentZuid
        + '\''
        + '}';
  }
}
