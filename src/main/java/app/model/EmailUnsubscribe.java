package app.model;

public final class EmailUnsubscribe {

  /**
   * Boxed, so it is null when unset.
   */
  @l9.c_2("email_ind")
  public Boolean emailInd;

  /**
   * Enrollment id is a Long, so it can hold values beyond the Integer range.
   */
  @l9.c_2("enrollment_id")
  public Long enrollmentId;

  @l9.c_2("subscription_type_txt")
  public String subscriptionTypeTxt;

  @l9.c_2("page_txt")
  public String pageTxt;

  @Override
  public String toString() {
    return "EmailUnsubscribe{"
        + "emailInd='"
        + emailInd
        + '\''
        + ", enrollmentId='"
        + enrollmentId
        + '\''
        + ", subscriptionTypeTxt='"
        + subscriptionTypeTxt
        + '\''
        + ", pageTxt='"
        + pageTxt
        + '\''
        + '}';
  }
}
