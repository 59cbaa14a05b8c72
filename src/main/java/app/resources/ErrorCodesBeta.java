package app.resources;

/**
 * Error code constants.
 */
public final class ErrorCodesBeta {
  /**
   * Each value is the name's hex read as a signed int. The base 0x80030000 is -2147287040; adding
   * 0x0A gives -2147287030.
   */
  public static int CODE_8003000A = -2147287030;

  public static int CODE_8003000F = -2147287025;

  public static int CODE_80030011 = -2147287023;

  public static int CODE_80030013 = -2147287021;

  public static int CODE_80030014 = -2147287020;

  public static int CODE_80030016 = -2147287018;

  public static int CODE_80030017 = -2147287017;

  public static int CODE_8003001A = -2147287014;

  public static int CODE_8003001B = -2147287013;

  public static int CODE_8003001C = -2147287012;

  public static int CODE_8003001D = -2147287011;

  public static int CODE_80030033 = -2147286989;

  // Named ids; each is the id that aapt gives the resource in com.galdavo.mobile.R.
  public static final int dottedUnderline = com.galdavo.mobile.R.drawable.dotted_underline;
}
