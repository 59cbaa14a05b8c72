/*
 * Holds sixteen numbered ids as non-final int literals, followed by five named final ids that come
 * from com.galdavo.mobile.R.string, not from any style table, whatever the class name suggests.
 */
package com.galvedex.zdocs.capture;

public final class StyleIds {
  /**
   * These literals can be reassigned by any code because they are not final, and they stay fixed
   * when R is regenerated.
   */
  public static int styleId1 = 2132018415;

  public static int styleId2 = 2132018423;

  public static int styleId3 = 2132018425;

  public static int styleId4 = 2132018426;

  public static int styleId5 = 2132018428;

  public static int styleId6 = 2132018429;

  public static int styleId7 = 2132018430;

  public static int styleId8 = 2132018431;

  public static int styleId9 = 2132018432;

  public static int styleId10 = 2132018433;

  public static int styleId11 = 2132018434;

  public static int styleId12 = 2132018435;

  public static int styleId13 = 2132018436;

  public static int styleId14 = 2132018437;

  public static int styleId15 = 2132018438;

  public static int styleId16 = 2132018460;

  // Named ids; each is the id that aapt gives the resource in com.galdavo.mobile.R.
  public static final int defaultErrorMessage = com.galdavo.mobile.R.string.defaultErrorMessage;
  /**
   * Like defaultErrorMessage above, every named field here points at R.string, so pass these
   * values only where a string resource is expected; a missing string name stops this class
   * compiling.
   */
  public static final int imageLoadErrorMessage = com.galdavo.mobile.R.string.imageLoadErrorMessage;
  public static final int reasonFourErrorMessage = com.galdavo.mobile.R.string.reasonFourErrorMessage;
  public static final int reasonSixErrorMessage = com.galdavo.mobile.R.string.reasonSixErrorMessage;
  public static final int scanFileName = com.galdavo.mobile.R.string.scanFileName;
}
