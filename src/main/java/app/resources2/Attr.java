/*
 * Holds attribute ids whose decimal values equal the hexadecimal in their names: attr_7f040207 is
 * 0x7f040000 + 0x207 = 2130968576 + 519 = 2130969095. Every id shares the 0x7f04 prefix. The
 * fields from 0x207 to 0x61e are declared before those from 0x005 to 0x199, so declaration order
 * is not numeric order.
 */
package app.resources2;

/** Attribute resource ids, each named by its hexadecimal value. */
public final class Attr {
  /**
   * These fields are not final, so Java does not treat them as compile-time constants: they cannot
   * be switch case labels, and each use reads the current value at run time.
   */
  public static int attr_7f040207 = 2130969095;

  public static int attr_7f04022a = 2130969130;

  public static int attr_7f040231 = 2130969137;

  public static int attr_7f0402eb = 2130969323;

  public static int attr_7f0403a9 = 2130969513;

  public static int attr_7f0403aa = 2130969514;

  public static int attr_7f04047d = 2130969725;

  public static int attr_7f0404ae = 2130969774;

  public static int attr_7f0404b1 = 2130969777;

  public static int attr_7f0404e3 = 2130969827;

  public static int attr_7f04052e = 2130969902;

  public static int attr_7f040569 = 2130969961;

  public static int attr_7f0405d1 = 2130970065;

  public static int attr_7f04061d = 2130970141;

  public static int attr_7f04061e = 2130970142;

  /**
   * 2130968581 is element 4 of Styleable.styleable_01010057_127. That array also holds other ids
   * declared here, such as 2130969095 at position 63 and 2130970142 at position 113.
   */
  public static int attr_7f040005 = 2130968581;

  public static int attr_7f040006 = 2130968582;

  public static int attr_7f040008 = 2130968584;

  public static int attr_7f04000a = 2130968586;

  public static int attr_7f04000b = 2130968587;

  public static int attr_7f04000c = 2130968588;

  public static int attr_7f04000d = 2130968589;

  public static int attr_7f04000f = 2130968591;

  public static int attr_7f04001b = 2130968603;

  public static int attr_7f04001f = 2130968607;

  public static int attr_7f040022 = 2130968610;

  public static int attr_7f040023 = 2130968611;

  public static int attr_7f04002e = 2130968622;

  public static int attr_7f04002f = 2130968623;

  public static int attr_7f040030 = 2130968624;

  public static int attr_7f040049 = 2130968649;

  public static int attr_7f0400b7 = 2130968759;

  public static int attr_7f040118 = 2130968856;

  public static int attr_7f040123 = 2130968867;

  public static int attr_7f04015c = 2130968924;

  public static int attr_7f04015f = 2130968927;

  public static int attr_7f040165 = 2130968933;

  public static int attr_7f040166 = 2130968934;

  public static int attr_7f040167 = 2130968935;

  public static int attr_7f040181 = 2130968961;

  public static int attr_7f040199 = 2130968985;
}
