/*
 * Holds dimension ids under the 0x7f07 prefix, each value being the name's hex read as decimal:
 * dimen_7f07003d is 2131165184 + 61 = 2131165245.
 */
package app.resources2;

/** Dimension resource ids, each named by its hexadecimal value. */
public final class Dimen {
  public static int dimen_7f070009 = 2131165193;

  public static int dimen_7f07000a = 2131165194;

  public static int dimen_7f070016 = 2131165206;

  public static int dimen_7f070017 = 2131165207;

  public static int dimen_7f070036 = 2131165238;

  public static int dimen_7f070037 = 2131165239;

  public static int dimen_7f07003b = 2131165243;

  public static int dimen_7f07003c = 2131165244;

  public static int dimen_7f07003d = 2131165245;
}
