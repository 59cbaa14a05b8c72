/*
 * Holds layout ids under the 0x7f0d prefix, each equal to its name's hex: layout2_7f0d0121 is
 * 2131558400 + 289 = 2131558689. The other fields run from 0x0000 to 0x0017, and all are declared
 * in ascending order.
 */
package app.resources2;

/** Layout resource ids, each named by its hexadecimal value. */
public final class Layout2 {
  public static int layout2_7f0d0000 = 2131558400;

  public static int layout2_7f0d0002 = 2131558402;

  public static int layout2_7f0d0003 = 2131558403;

  public static int layout2_7f0d0005 = 2131558405;

  public static int layout2_7f0d000b = 2131558411;

  public static int layout2_7f0d000c = 2131558412;

  public static int layout2_7f0d000d = 2131558413;

  public static int layout2_7f0d000e = 2131558414;

  public static int layout2_7f0d000f = 2131558415;

  public static int layout2_7f0d0010 = 2131558416;

  public static int layout2_7f0d0011 = 2131558417;

  public static int layout2_7f0d0012 = 2131558418;

  public static int layout2_7f0d0013 = 2131558419;

  public static int layout2_7f0d0015 = 2131558421;

  public static int layout2_7f0d0016 = 2131558422;

  public static int layout2_7f0d0017 = 2131558423;

  public static int layout2_7f0d0121 = 2131558689;
}
