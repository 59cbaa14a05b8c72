package app.model;

/**
 * Both fields are boxed Integers, so each stays null until assigned.
 */
public final class CxnTargetSubmission {

  @l9.c_2("previous_value_nb")
  public Integer previousValueNb;

  @l9.c_2("new_value_nb")
  public Integer newValueNb;

  @Override
  public String toString() {
    return "CxnTargetSubmission{"
        + "previousValueNb='"
        + previousValueNb
        + '\''
        + ", newValueNb='"
        + newValueNb
        + '\''
        + '}';
  }
}
