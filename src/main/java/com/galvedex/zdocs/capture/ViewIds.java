package com.galvedex.zdocs.capture;

/**
 * These ints are not final, so they are not compile-time constants. They cannot be used as switch
 * case labels, are never inlined into other classes, and any reassignment is seen by every later
 * reader. Values strictly increase with the suffix number.
 */
public final class ViewIds {
  public static int viewId1 = 2131361857;

  public static int viewId2 = 2131361858;

  public static int viewId3 = 2131361867;

  public static int viewId4 = 2131361868;

  public static int viewId5 = 2131361881;

  public static int viewId6 = 2131361882;

  public static int viewId7 = 2131361885;

  public static int viewId8 = 2131361890;

  public static int viewId9 = 2131361896;

  public static int viewId10 = 2131361898;

  public static int viewId11 = 2131361899;

  public static int viewId12 = 2131361957;

  public static int viewId13 = 2131361976;

  public static int viewId14 = 2131362008;

  public static int viewId15 = 2131362009;

  public static int viewId16 = 2131362010;

  public static int viewId17 = 2131362013;

  public static int viewId18 = 2131362014;

  public static int viewId19 = 2131362064;

  public static int viewId20 = 2131362172;

  public static int viewId21 = 2131362174;

  public static int viewId22 = 2131362175;

  public static int viewId23 = 2131362276;

  public static int viewId24 = 2131362286;

  public static int viewId25 = 2131362298;

  public static int viewId26 = 2131362327;

  public static int viewId27 = 2131362328;

  public static int viewId28 = 2131362369;

  public static int viewId29 = 2131362484;

  public static int viewId30 = 2131362559;

  public static int viewId31 = 2131362563;

  public static int viewId32 = 2131362648;

  public static int viewId33 = 2131362741;

  public static int viewId34 = 2131362933;

  public static int viewId35 = 2131362934;

  public static int viewId36 = 2131362946;

  public static int viewId37 = 2131362953;

  public static int viewId38 = 2131363003;

  public static int viewId39 = 2131363029;

  public static int viewId40 = 2131363042;

  public static int viewId41 = 2131363043;

  public static int viewId42 = 2131363044;

  public static int viewId43 = 2131363045;

  public static int viewId44 = 2131363052;

  public static int viewId45 = 2131363064;

  public static int viewId46 = 2131363339;

  public static int viewId47 = 2131363347;

  public static int viewId48 = 2131363423;

  public static int viewId49 = 2131363463;

  public static int viewId50 = 2131363465;

  public static int viewId51 = 2131363466;

  public static int viewId52 = 2131363467;
}
