/*
 * Holds string ids under the 0x7f14 prefix in ascending declared order, each equal to its name's
 * hex: stringRes_7f140002 is 2132017152 + 2 = 2132017154. The ids from 0x07 through 0x12 follow
 * consecutively.
 */
package app.resources2;

/** String resource ids, each named by its hexadecimal value. */
public final class StringRes {
  public static int stringRes_7f140002 = 2132017154;

  public static int stringRes_7f140007 = 2132017159;

  public static int stringRes_7f140008 = 2132017160;

  public static int stringRes_7f140009 = 2132017161;

  public static int stringRes_7f14000a = 2132017162;

  public static int stringRes_7f14000b = 2132017163;

  public static int stringRes_7f14000c = 2132017164;

  public static int stringRes_7f14000d = 2132017165;

  public static int stringRes_7f14000e = 2132017166;

  public static int stringRes_7f14000f = 2132017167;

  public static int stringRes_7f140010 = 2132017168;

  public static int stringRes_7f140011 = 2132017169;

  public static int stringRes_7f140012 = 2132017170;
}
