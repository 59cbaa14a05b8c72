/*
 * Holds two plural resource ids as static int literals for the capture package.
 */
package com.galvedex.zdocs.capture;

public final class PluralIds {
  public static int pluralId1 = 2131820544;

  public static int pluralId2 = 2131820545;
}
