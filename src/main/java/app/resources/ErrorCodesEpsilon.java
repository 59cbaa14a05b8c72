package app.resources;

/**
 * Error code constants.
 */
public final class ErrorCodesEpsilon {
  /**
   * This is 0x80070000 read as a signed int: -2^31 + 0x70000 = -2147024896.
   */
  public static int CODE_80070000 = -2147024896;
}
