package app.model;

public final class AgentContact2 {

  @l9.c_2("agent_name_txt")
  public String agentNameTxt;

  @l9.c_2("phone_number_txt")
  public String phoneNumberTxt;

  @l9.c_2("agent_email_txt")
  public String agentEmailTxt;

  @l9.c_2("agent_zuid")
  public String agentZuid;

  @Override
  public String toString() {
    // Output is labelled AgentContact, without the 2, so log searches on the class name miss it.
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
