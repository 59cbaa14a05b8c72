package com.galvedex.zdocs.capture;

/**
 * Not final, so it is read at runtime and any code can reassign it.
 */
public final class StringIds {
  public static int stringId1 = 2131689478;
}
