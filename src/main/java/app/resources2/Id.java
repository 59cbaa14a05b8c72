/*
 * Holds view ids under the 0x7f0a prefix, each value being its name's hex in decimal: id_7f0a0043
 * is 2131361792 + 67 = 2131361859. The fields are non-final statics, so reads happen at run time
 * rather than being folded in as constants.
 */
package app.resources2;

/** View id resources, each named by its hexadecimal value. */
public final class Id {
  public static int id_7f0a05ea = 2131363306;

  public static int id_7f0a05eb = 2131363307;

  public static int id_7f0a0607 = 2131363335;

  public static int id_7f0a0608 = 2131363336;

  public static int id_7f0a0609 = 2131363337;

  public static int id_7f0a0612 = 2131363346;

  /**
   * Numeric order restarts here: the 0x5ea to 0x612 group is declared first and 0x43 upward
   * follows, so a field's position in this class does not reflect its id order.
   */
  public static int id_7f0a0043 = 2131361859;

  public static int id_7f0a0044 = 2131361860;

  public static int id_7f0a0045 = 2131361861;

  public static int id_7f0a0048 = 2131361864;

  public static int id_7f0a0049 = 2131361865;

  public static int id_7f0a004e = 2131361870;

  public static int id_7f0a0054 = 2131361876;

  public static int id_7f0a0056 = 2131361878;

  public static int id_7f0a0057 = 2131361879;

  public static int id_7f0a006d = 2131361901;

  public static int id_7f0a00d0 = 2131362000;

  public static int id_7f0a014a = 2131362122;

  public static int id_7f0a014b = 2131362123;

  public static int id_7f0a0160 = 2131362144;

  public static int id_7f0a0162 = 2131362146;

  public static int id_7f0a017a = 2131362170;

  public static int id_7f0a01fb = 2131362299;

  public static int id_7f0a02c8 = 2131362504;

  public static int id_7f0a041f = 2131362847;

  public static int id_7f0a0519 = 2131363097;

  public static int id_7f0a051a = 2131363098;

  public static int id_7f0a051b = 2131363099;

  public static int id_7f0a0542 = 2131363138;

  public static int id_7f0a057d = 2131363197;

  public static int id_7f0a0583 = 2131363203;

  public static int id_7f0a05a4 = 2131363236;
}
