package app.model;

public final class AbadInfo {

  @l9.c_2("abad_context_txt")
  public String abadContextTxt;

  /**
   * Version is a boxed Integer, so it stays null rather than zero when unset.
   */
  @l9.c_2("abad_version_nb")
  public Integer abadVersionNb;

  @l9.c_2("abad_close_button_txt")
  public String abadCloseButtonTxt;

  @Override
  public String toString() {
    return "AbadInfo{"
        + "abadContextTxt='"
        + abadContextTxt
        + '\''
        + ", abadVersionNb='"
        + abadVersionNb
        + '\''
        + ", abadCloseButtonTxt='"
        + abadCloseButtonTxt
        + '\''
        + '}';
  }
}
