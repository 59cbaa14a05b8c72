/*
 * Holds drawable ids as public static int fields under the 0x7f08 prefix, each value being the
 * name's hex in decimal: drawable2_7f080064 is 0x7f080000 + 0x64 = 2131230720 + 100 = 2131230820.
 * The fields are not final, so they are not compile-time constants and cannot serve as switch case
 * labels.
 */
package app.resources2;

/** Drawable resource ids, each named by its hexadecimal value. */
public final class Drawable2 {
  public static int drawable2_7f080064 = 2131230820;

  public static int drawable2_7f080065 = 2131230821;

  public static int drawable2_7f080066 = 2131230822;

  public static int drawable2_7f080067 = 2131230823;

  public static int drawable2_7f080068 = 2131230824;

  public static int drawable2_7f080069 = 2131230825;

  public static int drawable2_7f08006a = 2131230826;

  public static int drawable2_7f08006b = 2131230827;

  public static int drawable2_7f08006c = 2131230828;

  public static int drawable2_7f08006d = 2131230829;

  /**
   * Entries in this run step by one except here, where 0x6d is followed by 0x6f, so the ids in the
   * run are not all consecutive.
   */
  public static int drawable2_7f08006f = 2131230831;

  public static int drawable2_7f080070 = 2131230832;

  public static int drawable2_7f080071 = 2131230833;

  public static int drawable2_7f080072 = 2131230834;

  public static int drawable2_7f080073 = 2131230835;

  public static int drawable2_7f080074 = 2131230836;

  public static int drawable2_7f080075 = 2131230837;

  public static int drawable2_7f080076 = 2131230838;

  public static int drawable2_7f080077 = 2131230839;

  /**
   * A second run, from 0x2a to 0x5e, follows the 0x64 to 0x77 run, so declaration order differs
   * from numeric order; this one is 2131230720 + 42 = 2131230762.
   */
  public static int drawable2_7f08002a = 2131230762;

  public static int drawable2_7f08002c = 2131230764;

  public static int drawable2_7f08002d = 2131230765;

  public static int drawable2_7f08002e = 2131230766;

  public static int drawable2_7f080031 = 2131230769;

  public static int drawable2_7f080032 = 2131230770;

  public static int drawable2_7f080033 = 2131230771;

  public static int drawable2_7f080034 = 2131230772;

  public static int drawable2_7f080039 = 2131230777;

  public static int drawable2_7f08003a = 2131230778;

  public static int drawable2_7f08003b = 2131230779;

  public static int drawable2_7f08003d = 2131230781;

  public static int drawable2_7f08003e = 2131230782;

  public static int drawable2_7f08003f = 2131230783;

  public static int drawable2_7f080042 = 2131230786;

  public static int drawable2_7f080044 = 2131230788;

  public static int drawable2_7f080045 = 2131230789;

  public static int drawable2_7f080047 = 2131230791;

  public static int drawable2_7f080048 = 2131230792;

  public static int drawable2_7f080049 = 2131230793;

  public static int drawable2_7f08004f = 2131230799;

  public static int drawable2_7f08005a = 2131230810;

  public static int drawable2_7f08005b = 2131230811;

  public static int drawable2_7f08005c = 2131230812;

  public static int drawable2_7f08005d = 2131230813;

  public static int drawable2_7f08005e = 2131230814;
}
