package com.galvedex.zdocs.capture;

/**
 * Not final, so it is read at runtime and any code can reassign it.
 */
public final class StringIds {
  public static int stringId1 = 2131689478;

  // Named ids; each is the id that aapt gives the resource in com.galdavo.mobile.R.
  public static final int stringId10 = com.galdavo.mobile.R.string.stringId10;
  public static final int stringId9 = com.galdavo.mobile.R.string.stringId9;
}
