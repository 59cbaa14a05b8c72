/*
 * Holds color ids under the 0x7f06 prefix, each equal to its name's hex: color2_7f060012 is
 * 2131099648 + 18 = 2131099666.
 */
package app.resources2;

/** Color resource ids, each named by its hexadecimal value. */
public final class Color2 {
  public static int color2_7f060012 = 2131099666;

  public static int color2_7f060013 = 2131099667;

  public static int color2_7f060020 = 2131099680;

  public static int color2_7f060021 = 2131099681;

  public static int color2_7f060022 = 2131099682;

  public static int color2_7f060023 = 2131099683;

  public static int color2_7f060024 = 2131099684;

  public static int color2_7f060025 = 2131099685;
}
