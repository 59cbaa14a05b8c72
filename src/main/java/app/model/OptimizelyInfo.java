package app.model;

/**
 * Test id and variant are both Strings, null until assigned.
 */
public final class OptimizelyInfo {
  @l9.c_2("test_id")
  public String testId;

  @l9.c_2("test_variant")
  public String testVariant;

  @Override
  public String toString() {
    return "OptimizelyInfo{"
        + "testId='"
        + testId
        + '\''
        + ", testVariant='"
        + testVariant
        + '\''
        + '}';
  }
}
