package app.resources;

/**
 * Error code constants.
 */
public final class ErrorCodesAlpha {
  /**
   * Value is the name's hex, 0x8002000B, read as a signed 32-bit int.
   */
  public static int CODE_8002000B = -2147352565;

  public static int CODE_8002000C = -2147352564;

  // Named ids; each is the id that aapt gives the resource in com.galdavo.mobile.R.
  public static final int SAVED_SEARCH_COLUMN_WIDTH = com.galdavo.mobile.R.dimen.SAVED_SEARCH_COLUMN_WIDTH;
}
