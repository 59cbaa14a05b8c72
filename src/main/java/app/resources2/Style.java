package app.resources2;

/** Style resource ids, each named by its hexadecimal value. */
public final class Style {
  /**
   * 0x7f1502ec is 2132083436; each value matches its name.
   */
  public static int style_7f1502ec = 2132083436;

  public static int style_7f1502f8 = 2132083448;

  public static int style_7f1502f9 = 2132083449;
}
