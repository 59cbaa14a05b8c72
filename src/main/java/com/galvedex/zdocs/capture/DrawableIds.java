/*
 * Holds two drawable resource ids as static int literals for the capture package.
 */
package com.galvedex.zdocs.capture;

public final class DrawableIds {
  public static int drawableId1 = 2131231995;

  public static int drawableId2 = 2131231996;
}
