package com.galvedex.zdocs.capture;

/**
 * These are not final, like the other id holders, so they cannot be switch case labels and are
 * read at runtime.
 */
public final class LayoutIds {
  public static int layoutId1 = 2131558703;

  public static int layoutId2 = 2131558704;

  public static int layoutId3 = 2131558706;

  public static int layoutId4 = 2131558707;

  public static int layoutId5 = 2131558708;

  public static int layoutId6 = 2131558709;

  public static int layoutId7 = 2131558711;

  public static int layoutId8 = 2131558713;

  public static int layoutId9 = 2131558715;

  public static int layoutId10 = 2131558716;

  public static int layoutId11 = 2131558718;
}
